/*
 * Declares a loss total keyed by company, orgu, calendar components, product SKU and a reason type
 * and code. It holds expected and actual nett, gross and tax sales, nett and gross loss, quantity
 * and Scos tax amounts as BigDecimal values. Every field has both a getter and a setter, so a
 * record can be filled when built and read back later. Only update is declared to throw
 * SQLException; the plain accessors are not.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

public interface ITotDwProdSalesLoss {

    /**
     * Takes the same relationship, Object value and multiplyer as
     * ITotDwProdSalesLossLookup.update, which also takes the record itself as its first argument.
     */
    public void update( String relationship, Object value, int multiplyer ) throws SQLException;

    /**
     * Calendar components are reached by an int index rather than named accessors, so one getter
     * and setter pair serves every component; this interface fixes no valid index range.
     */
    public String getCalendarComponent(int component) ;
    public void setCalendarComponent( int component, String value ) ;
    public String getCompanyCode() ;
    public void setCompanyCode(String value) ;
    public String getOrguCode() ;
    public void setOrguCode(String value) ;
    public String getPrgpMerchCode() ;
    public void setPrgpMerchCode(String value) ;
    public String getPrgpMerchgrpName() ;
    public void setPrgpMerchgrpName(String value) ;
    public String getPrgpDeptCode() ;
    public void setPrgpDeptCode(String value);
    public String getPrgpDeptgrpName() ;
    public void setPrgpDeptgrpName(String value) ;
    public String getProdSku() ;
    public void setProdSku(String value) ;
    public String getProdName() ;
    public void setProdName(String value) ;
    public String getSelcCode() ;
    public void setSelcCode(String value) ;
    public String getReasonType() ;
    public void setReasonType(String value) ;
    public String getReasonTypeDesc() ;
    public void setReasonTypeDesc(String value) ;
    public String getReasonCode() ;
    public void setReasonCode(String value) ;
    public String getReasonCodeDesc() ;
    public void setReasonCodeDesc(String value) ;
    /**
     * This interface declares no link between the expected, actual and loss amounts, so setting
     * one here says nothing about the others.
     */
    public BigDecimal getTotalScos() ;
    public void setTotalScos(BigDecimal value) ;
    public BigDecimal getSalesTaxRate() ;
    public void setSalesTaxRate(BigDecimal value) ;
    public String getSalesTaxCode() ;
    public void setSalesTaxCode(String value) ;
    public BigDecimal getNettSalesExpect() ;
    public void setNettSalesExpect(BigDecimal value) ;
    public BigDecimal getGrossSalesExpect() ;
    public void setGrossSalesExpect(BigDecimal value) ;
    public BigDecimal getSalesTaxExpect() ;
    public void setSalesTaxExpect(BigDecimal value) ;
    public BigDecimal getNettSalesActual() ;
    public void setNettSalesActual(BigDecimal value) ;
    public BigDecimal getGrossSalesActual() ;
    public void setGrossSalesActual(BigDecimal value) ;
    public BigDecimal getSalesTaxActual() ;
    public void setSalesTaxActual(BigDecimal value) ;
    public BigDecimal getNettLoss() ;
    public void setNettLoss(BigDecimal value) ;
    public BigDecimal getGrossLoss() ;
    public void setGrossLoss(BigDecimal value) ;
    public BigDecimal getSalesQtyActual() ;
    public void setSalesQtyActual(BigDecimal value) ;
    public BigDecimal getTotalSCOSOtherTax() ;
    public void setTotalSCOSOtherTax(BigDecimal value) ;
    public BigDecimal getTotalOtherTax() ;
    public void setTotalOtherTax(BigDecimal value) ;
}
