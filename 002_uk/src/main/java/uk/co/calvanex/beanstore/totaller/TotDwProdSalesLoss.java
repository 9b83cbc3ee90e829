package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

/**
 * Total Data warehouse product sales loss entry.
 * 
 */
public class TotDwProdSalesLoss
    implements ITotDwProdSalesLoss {
    /**
     * Supplied at construction and used for every non-null update.
     */
    protected ITotDwProdSalesLossLookup lookup;
    /**
     * Twelve calendar components, indexed 0 to 11. An unset entry is null, and any other index
     * throws ArrayIndexOutOfBoundsException.
     */
    protected String[] calendar = new String [12];

    /**
     * The key and description fields are all null until set.
     */
    private String companyCode;
    private String orguCode;
    private String prgpMerchCode;
    private String prgpMerchgrpName;
    private String prgpDeptCode;
    private String prgpDeptgrpName;
    private String prodSku;
    private String prodName;
    private String selcCode;
    private String reasonType;
    private String reasonTypeDesc;
    private String reasonCode;
    private String reasonCodeDesc;
    /**
     * None of the figures default to zero. Calling add on one before it has been set throws
     * NullPointerException.
     */
    private BigDecimal totalScos;
    private BigDecimal salesTaxRate;
    private String salesTaxCode;
    private BigDecimal nettSalesExpect;
    private BigDecimal grossSalesExpect;
    private BigDecimal salesTaxExpect;
    private BigDecimal nettSalesActual;
    private BigDecimal grossSalesActual;
    private BigDecimal salesTaxActual;
    private BigDecimal nettLoss;
    private BigDecimal grossLoss;
    private BigDecimal salesQtyActual;
    private BigDecimal totalSCOSOtherTax;
    private BigDecimal totalOtherTax;

    
    /**
     * Only the lookup is set here. Every other field starts out null.
     */
    public TotDwProdSalesLoss( ITotDwProdSalesLossLookup lookup) {
        this.lookup = lookup; 
    }
    
    /**
     * A null value is dropped without calling the lookup, so the lookup is never passed a null.
     * The row is passed in so the lookup can use its other fields.
     */
    public void update(String sqlField, Object value, int index) throws SQLException {
        if (value != null) lookup.update(this, sqlField, value, index);
    }
    
    /**
     * Returns null for a component that has not been set.
     */
    public String getCalendarComponent(int index) {
        return calendar[index];
    }
    
    /**
     * Replaces any earlier component at that index. The index must be 0 to 11.
     */
    public void setCalendarComponent(int index, String calendarComponent) {
        this.calendar[index] = calendarComponent;
    }
    
    /**
     * @return Returns the companyCode.
     */
    public String getCompanyCode() {
        return companyCode;
    }
    /**
     * @param companyCode The companyCode to set.
     */
    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }
    /**
     * @return Returns the orguCode.
     */
    public String getOrguCode() {
        return orguCode;
    }
    /**
     * @param orguCode The orguCode to set.
     */
    public void setOrguCode(String orguCode) {
        this.orguCode = orguCode;
    }
    /**
     * @return Returns the prgpMerchCode.
     */
    public String getPrgpMerchCode() {
        return prgpMerchCode;
    }
    /**
     * @param prgpMerchCode The prgpMerchCode to set.
     */
    public void setPrgpMerchCode(String prgpMerchCode) {
        this.prgpMerchCode = prgpMerchCode;
    }
    /**
     * @return Returns the prgpMerchgrpName.
     */
    public String getPrgpMerchgrpName() {
        return prgpMerchgrpName;
    }
    /**
     * @param prgpMerchgrpName The prgpMerchgrpName to set.
     */
    public void setPrgpMerchgrpName(String prgpMerchgrpName) {
        this.prgpMerchgrpName = prgpMerchgrpName;
    }
    /**
     * @return Returns the prgpDeptCode.
     */
    public String getPrgpDeptCode() {
        return prgpDeptCode;
    }
    /**
     * @param prgpDeptCode The prgpDeptCode to set.
     */
    public void setPrgpDeptCode(String prgpDeptCode) {
        this.prgpDeptCode = prgpDeptCode;
    }
    /**
     * @return Returns the prgpDeptgrpName.
     */
    public String getPrgpDeptgrpName() {
        return prgpDeptgrpName;
    }
    /**
     * @param prgpDeptgrpName The prgpDeptgrpName to set.
     */
    public void setPrgpDeptgrpName(String prgpDeptgrpName) {
        this.prgpDeptgrpName = prgpDeptgrpName;
    }
    /**
     * @return Returns the prodSku.
     */
    public String getProdSku() {
        return prodSku;
    }
    /**
     * @param prodSku The prodSku to set.
     */
    public void setProdSku(String prodSku) {
        this.prodSku = prodSku;
    }
    /**
     * @return Returns the prodName.
     */
    public String getProdName() {
        return prodName;
    }
    /**
     * @param prodName The prodName to set.
     */
    public void setProdName(String prodName) {
        this.prodName = prodName;
    }
    /**
     * @return Returns the selcCode.
     */
    public String getSelcCode() {
        return selcCode;
    }
    /**
     * @param selcCode The selcCode to set.
     */
    public void setSelcCode(String selcCode) {
        this.selcCode = selcCode;
    }
    /**
     * @return Returns the reasonType.
     */
    public String getReasonType() {
        return reasonType;
    }
    /**
     * @param reasonType The reasonType to set.
     */
    public void setReasonType(String reasonType) {
        this.reasonType = reasonType;
    }
    /**
     * @return Returns the reasonTypeDesc.
     */
    public String getReasonTypeDesc() {
        return reasonTypeDesc;
    }
    /**
     * @param reasonTypeDesc The reasonTypeDesc to set.
     */
    public void setReasonTypeDesc(String reasonTypeDesc) {
        this.reasonTypeDesc = reasonTypeDesc;
    }
    /**
     * @return Returns the reasonCode.
     */
    public String getReasonCode() {
        return reasonCode;
    }
    /**
     * @param reasonCode The reasonCode to set.
     */
    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }
    /**
     * @return Returns the reasonCodeDesc.
     */
    public String getReasonCodeDesc() {
        return reasonCodeDesc;
    }
    /**
     * @param reasonCodeDesc The reasonCodeDesc to set.
     */
    public void setReasonCodeDesc(String reasonCodeDesc) {
        this.reasonCodeDesc = reasonCodeDesc;
    }
    /**
     * @return Returns the totalScos.
     */
    public BigDecimal getTotalScos() {
        return totalScos;
    }
    /**
     * @param totalScos The totalScos to set.
     */
    public void setTotalScos(BigDecimal totalScos) {
        this.totalScos = totalScos;
    }
    /**
     * @return Returns the salesTaxRate.
     */
    public BigDecimal getSalesTaxRate() {
        return salesTaxRate;
    }
    /**
     * @param salesTaxRate The salesTaxRate to set.
     */
    public void setSalesTaxRate(BigDecimal salesTaxRate) {
        this.salesTaxRate = salesTaxRate;
    }
    /**
     * @return Returns the salesTaxCode.
     */
    public String getSalesTaxCode() {
        return salesTaxCode;
    }
    /**
     * @param salesTaxCode The salesTaxCode to set.
     */
    public void setSalesTaxCode(String salesTaxCode) {
        this.salesTaxCode = salesTaxCode;
    }
    /**
     * @return Returns the nettSalesExpect.
     */
    public BigDecimal getNettSalesExpect() {
        return nettSalesExpect;
    }
    /**
     * @param nettSalesExpect The nettSalesExpect to set.
     */
    public void setNettSalesExpect(BigDecimal nettSalesExpect) {
        this.nettSalesExpect = nettSalesExpect;
    }
    /**
     * @return Returns the grossSalesExpect.
     */
    public BigDecimal getGrossSalesExpect() {
        return grossSalesExpect;
    }
    /**
     * @param grossSalesExpect The grossSalesExpect to set.
     */
    public void setGrossSalesExpect(BigDecimal grossSalesExpect) {
        this.grossSalesExpect = grossSalesExpect;
    }
    /**
     * @return Returns the salesTaxExpect.
     */
    public BigDecimal getSalesTaxExpect() {
        return salesTaxExpect;
    }
    /**
     * @param salesTaxExpect The salesTaxExpect to set.
     */
    public void setSalesTaxExpect(BigDecimal salesTaxExpect) {
        this.salesTaxExpect = salesTaxExpect;
    }
    /**
     * @return Returns the nettSalesActual.
     */
    public BigDecimal getNettSalesActual() {
        return nettSalesActual;
    }
    /**
     * @param nettSalesActual The nettSalesActual to set.
     */
    public void setNettSalesActual(BigDecimal nettSalesActual) {
        this.nettSalesActual = nettSalesActual;
    }
    /**
     * @return Returns the grossSalesActual.
     */
    public BigDecimal getGrossSalesActual() {
        return grossSalesActual;
    }
    /**
     * @param grossSalesActual The grossSalesActual to set.
     */
    public void setGrossSalesActual(BigDecimal grossSalesActual) {
        this.grossSalesActual = grossSalesActual;
    }
    /**
     * @return Returns the salesTaxActual.
     */
    public BigDecimal getSalesTaxActual() {
        return salesTaxActual;
    }
    /**
     * @param salesTaxActual The salesTaxActual to set.
     */
    public void setSalesTaxActual(BigDecimal salesTaxActual) {
        this.salesTaxActual = salesTaxActual;
    }
    /**
     * @return Returns the nettLoss.
     */
    public BigDecimal getNettLoss() {
        return nettLoss;
    }
    /**
     * @param nettLoss The nettLoss to set.
     */
    public void setNettLoss(BigDecimal nettLoss) {
        this.nettLoss = nettLoss;
    }
    /**
     * @return Returns the grossLoss.
     */
    public BigDecimal getGrossLoss() {
        return grossLoss;
    }
    /**
     * @param grossLoss The grossLoss to set.
     */
    public void setGrossLoss(BigDecimal grossLoss) {
        this.grossLoss = grossLoss;
    }
    /**
     * @return Returns the salesQtyActual.
     */
    public BigDecimal getSalesQtyActual() {
        return salesQtyActual;
    }
    /**
     * @param salesQtyActual The salesQtyActual to set.
     */
    public void setSalesQtyActual(BigDecimal salesQtyActual) {
        this.salesQtyActual = salesQtyActual;
    }
    
    /**
     * These two totals have no other handling in this class, so they behave like the other
     * figures: null until set.
     */
    public BigDecimal getTotalSCOSOtherTax() { return this.totalSCOSOtherTax; }
    public BigDecimal getTotalOtherTax() { return this.totalOtherTax; }
    /**
     * BigDecimal is immutable, so the stored reference cannot be changed later through the
     * caller's copy.
     */
    public void setTotalSCOSOtherTax(BigDecimal scosOtherTax) {this.totalSCOSOtherTax = scosOtherTax; }
    public void setTotalOtherTax(BigDecimal otherTax) { this.totalOtherTax = otherTax; }

}
