/*
 * Declares a per-product sales total for a data warehouse calendar slot, keyed by company, orgu,
 * calendar components and product SKU. It carries sales, refund, void, Scos and Rcos amounts in
 * nett and gross form, plus tax, quantity, scan, item and high-risk totals. Accumulation goes
 * through the addTo methods, each declared to throw SQLException, while the plain setters carry no
 * such clause. Most running totals have setters but no getters, so a reader of this interface sees
 * chiefly key, tax, unit-of-measure and split-pack data.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

public interface ITotDwProductSales {

    /**
     * Every addTo method here except addToMarginPct takes a BigDecimal value with an int
     * multiplyer; how the multiplyer scales the value is left to the implementation.
     */
    public void addToQuantitySold( BigDecimal value, int multiplyer ) throws SQLException ;
    public void addToTotNettSales( BigDecimal value, int multiplyer ) throws SQLException ;
    public void addToTotGrossSales( BigDecimal value, int multiplyer ) throws SQLException ;
    public void addToTotSalesTax( BigDecimal value, int multiplyer ) throws SQLException ;
    public void addToTotNettRefund( BigDecimal value, int multiplyer ) throws SQLException ;
    public void addToTotGrossRefund( BigDecimal value, int multiplyer ) throws SQLException ;
    public void addToTotNettVoid( BigDecimal value, int multiplyer ) throws SQLException ;
    public void addToTotGrossVoid( BigDecimal value, int multiplyer ) throws SQLException ;
    public void addToTotNettScos( BigDecimal value, int multiplyer ) throws SQLException ;
    public void addToTotGrossScos( BigDecimal value, int multiplyer ) throws SQLException ;
    public void addToTotNettRcos( BigDecimal value, int multiplyer ) throws SQLException ;
    public void addToTotGrossRcos( BigDecimal value, int multiplyer ) throws SQLException ;
    public void addToTotScosTax( BigDecimal value, int multiplyer ) throws SQLException ;
    /**
     * Unlike its neighbours, this takes a plain int and no multiplyer, so the caller cannot pass a
     * multiplyer for margin through this method.
     */
    public void addToMarginPct( int value ) throws SQLException ;
    public void addToTotProfitValue( BigDecimal value, int multiplyer ) throws SQLException ;
    public void addToTotalScanned( BigDecimal value, int multiplyer ) throws SQLException ;
    public void addToTotalKeyed( BigDecimal value, int multiplyer ) throws SQLException ;
    public void addToTotalItems( BigDecimal value, int multiplyer ) throws SQLException ;
    public void addToTotRefundTax( BigDecimal value, int multiplyer ) throws SQLException ;
    public void addToTotVoidTax( BigDecimal value, int multiplyer ) throws SQLException ;
    /**
     * Accepts a relationship string and an Object value, so unlike the typed addTo methods the
     * compiler cannot check what kind of value is passed; ITotDwProductSalesLookup.update takes
     * the same three arguments after the record.
     */
    public void update( String relationship, Object value, int multiplyer ) throws SQLException;
    public void addToQuantityRefunded(BigDecimal value, int multiplyer) throws SQLException;
    public void addToQuantityVoided(BigDecimal value, int multiplyer) throws SQLException;
    public void addToHighRiskQuantity(BigDecimal value, int multiplyer) throws SQLException;
    public void addToHighRiskGrossSales(BigDecimal value, int multiplyer) throws SQLException;
    public void addToTotalSCOSOtherTax( BigDecimal value, int multiplyer ) throws SQLException ;
    public void addToTotalOtherTax( BigDecimal value, int multiplyer ) throws SQLException ;

    public String getCompanyCode();
    public void setCompanyCode(String companyCode);
    public String getOrguCode();
    public void setOrguCode(String orguCode);
    /**
     * Calendar components are read and written by int index, not through named accessors.
     */
    public String getCalendarComponent( int component ) ;
    public void setCalendarComponent( int component, String value ) ;
    public String getProdSku() ;
    public void setProdSku(String prodSku) ;
    public void setSelcCode(String selcCode);
    public String getSelcCode() ;
    public void setPrgpDeptCode( String value ) ;
    public String getPrgpDeptCode() ;
    /**
     * Two tax pairs are held: a sales tax rate and code, and a separate Scos tax rate and code, so
     * Scos amounts can carry a rate and code apart from ordinary sales.
     */
    public BigDecimal getSalesTaxRate();
    public void setSalesTaxRate(BigDecimal salesTaxRate);
    public String getSalesTaxCode();
    public void setSalesTaxCode(String salesTaxCode);
    public BigDecimal getScosTaxRate();
    public void setScosTaxRate(BigDecimal scosTaxRate);
    public String getScosTaxCode();
    public void setScosTaxCode(String scosTaxCode);
    /**
     * The product name, unit-of-measure value and the merch, group-name, supplier and high-risk
     * fields further down have setters only and cannot be read back through this interface.
     */
    public void setProdName(String prodName);
    public void setUomValue( BigDecimal value ) ;
    public String getUomDesc();
    public void setUomDesc( String value );
    public String getUomCode();
    public void setUomCode( String value );
    /**
     * These setters take a whole value and, unlike the matching addTo methods, declare no
     * SQLException.
     */
    public void setQuantitySold(BigDecimal quantitySold);
    public void setQuantityRefunded(BigDecimal quantityRefunded);
    public void setQuantityVoided(BigDecimal quantityVoided);
    public void setTotNettSales(BigDecimal totNettSales);
    public void setTotGrossSales(BigDecimal totGrossSales);
    public void setTotSalesTax(BigDecimal totSalesTax);
    public void setTotNettRefund(BigDecimal totNettRefund) ;
    public void setTotGrossRefund(BigDecimal totGrossRefund);
    public void setTotNettVoid(BigDecimal totNettVoid);
    public void setTotGrossVoid(BigDecimal totGrossVoid);
    public void setTotNettScos(BigDecimal totNettScos);
    public void setTotGrossScos(BigDecimal totGrossScos);
    public void setTotNettRcos(BigDecimal totNettRcos);
    public void setTotGrossRcos(BigDecimal totGrossRcos);
    public void setTotScosTax(BigDecimal totScosTax) ;
    /**
     * Margin is an int here, as in addToMarginPct, while every other total is a BigDecimal.
     */
    public void setMarginPct(int marginPct) ;
    public void setTotProfitValue(BigDecimal totProfitValue) ;
    /**
     * isOnPromotion and isHighRisk are BigDecimal values rather than booleans; splitPack is the
     * only boolean field.
     */
    public void setIsOnPromotion(BigDecimal isOnPromotion) ;
    public void setTotalScanned(BigDecimal totalScanned) ;
    public void setTotalKeyed(BigDecimal totalKeyed) ;
    public void setTotalItems(BigDecimal totalItems) ;
    public void setPrgpMerchCode(String value ) ;
    public void setPrgpMerchgrpName(String value ) ;
    public void setPrgpDeptgrpName(String value ) ;
    public void setIsHighRisk(BigDecimal value ) ;
    public void setSuppCode(String value ) ;
    public void setSuppName(String value ) ;
    public void setTotRefundTax(BigDecimal value);
    public void setTotVoidTax(BigDecimal value) ;
    public void setHighRiskQuantity(BigDecimal value);
    public void setHighRiskGrossSales(BigDecimal value);
    /**
     * The Scos other-tax and other-tax totals are the only running totals with getters, so they
     * are the ones a caller can read back after adding to them.
     */
    public BigDecimal getTotalSCOSOtherTax() ;
    public void setTotalSCOSOtherTax(BigDecimal totalSCOSOtherTax) ;
    public BigDecimal getTotalOtherTax() ;
    public void setTotalOtherTax(BigDecimal totalOtherTax) ;
    public boolean isSplitPack();
    public void setSplitPack(boolean value);

}
