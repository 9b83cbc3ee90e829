/*
 * Holds one TotDeptSales record in memory and keeps selected counters in step with stored data.
 * Each addTo method adds to a running field, then passes the new total and its column name to the
 * lookup's update, so every increment is written at once. The plain setters change only memory.
 * Apart from discountTotal, each counter must be set to a non-null value before its addTo method
 * is first called.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

public class TotDeptSales implements ITotDeptSales
{
    private BigDecimal ttdsId;
    private BigDecimal orgUnitTypeId;
    private String orgUnitCode;
    private String companyCode;
    private String tradingDate;
    private String tillNumber;
    private String deviceGroup;
    private String taxCode;
    private BigDecimal taxRate;
    private String analCode;
    private String deptCode;
    private BigDecimal salesValue;
    private BigDecimal salesCount;
    private BigDecimal refundValue;
    private BigDecimal refundCount;
    private BigDecimal itemsSold;
    private BigDecimal staffDiscValue;
    private BigDecimal discountTotal;
    private boolean nonSaleDept;
    /**
     * Receives every write made by the addTo methods; it is this object's only link to stored
     * data.
     */
    private ITotDeptSalesLookup lookup;
    
    /**
     * All other fields start null or false, so counters must be filled through their setters
     * before they are added to.
     */
    public TotDeptSales(ITotDeptSalesLookup lookup)
    {
        this.lookup = lookup;
    }

    /**
     * With refundCount 2, adding 1 sets it to 3 and writes 3 to TTDS_REFUND_COUNT; if update
     * throws, the field has already changed.
     */
    public void addToRefundCount(BigDecimal count) throws SQLException
    {
        refundCount = refundCount.add(count);
        lookup.update(this, "TTDS_REFUND_COUNT", refundCount);
    }

    public void addToRefundValue(BigDecimal value) throws SQLException
    {
        refundValue = refundValue.add(value);
        lookup.update(this, "TTDS_REFUND_VALUE", refundValue);
    }

    public void addToSalesCount(BigDecimal count) throws SQLException
    {
        salesCount = salesCount.add(count);
        lookup.update(this, "TTDS_SALES_COUNT", salesCount);
    }

    public void addToSalesValue(BigDecimal value) throws SQLException
    {
        salesValue = salesValue.add(value);
        lookup.update(this, "TTDS_SALES_VALUE", salesValue);
    }
    
    /**
     * A null total takes the added value as it is, so the first call needs no earlier
     * setDiscountTotal; later calls add to it.
     */
    public void addToDiscountTotal(BigDecimal value) throws SQLException
    {
        if (this.discountTotal == null)
        {
            this.discountTotal = value; 
        }
        else
        {
            this.discountTotal = this.discountTotal.add(value);
        }
        lookup.update(this, "TTDS_DISCOUNT_TOT", this.discountTotal);
    }

    /**
     * staffDiscValue must be non-null first; unlike discountTotal, a null value is not handled
     * here.
     */
    public void addToStaffDiscValue(BigDecimal value) throws SQLException
    {
        this.staffDiscValue = this.staffDiscValue.add(value);
        lookup.update(this, "TTDS_STAFF_DIS_VAL", this.staffDiscValue);
    };

    public void addToItemsSold(BigDecimal value) throws SQLException
    {
        this.itemsSold = this.itemsSold.add(value);
        lookup.update(this, "TTDS_NO_ITEMS_SOLD", this.itemsSold);
    };
    
    public java.lang.String getAnalCode()
    {
        return analCode;
    }

    public java.lang.String getCompanyCode()
    {
        return companyCode;
    }

    public java.lang.String getDeptCode()
    {
        return deptCode;
    }

    public java.lang.String getDeviceGroup()
    {
        return deviceGroup;
    }

    public ITotDeptSalesLookup getLookup()
    {
        return lookup;
    }

    public java.lang.String getOrgUnitCode()
    {
        return orgUnitCode;
    }

    public java.math.BigDecimal getOrgUnitTypeId()
    {
        return orgUnitTypeId;
    }

    public java.math.BigDecimal getRefundCount()
    {
        return refundCount;
    }

    public java.math.BigDecimal getRefundValue()
    {
        return refundValue;
    }

    public java.math.BigDecimal getSalesCount()
    {
        return salesCount;
    }

    public java.math.BigDecimal getSalesValue()
    {
        return salesValue;
    }

    public java.lang.String getTaxCode()
    {
        return taxCode;
    }

    public java.math.BigDecimal getTaxRate()
    {
        return taxRate;
    }

    public java.lang.String getTillNumber()
    {
        return tillNumber;
    }

    public java.lang.String getTradingDate()
    {
        return tradingDate;
    }

    public java.math.BigDecimal getTtdsId()
    {
        return ttdsId;
    }

    public void setAnalCode(java.lang.String newAnalCode)
    {
        analCode = newAnalCode;
    }

    public void setCompanyCode(java.lang.String newCompanyCode)
    {
        companyCode = newCompanyCode;
    }

    public void setDeptCode(java.lang.String newDeptCode)
    {
        deptCode = newDeptCode;
    }

    public void setDeviceGroup(java.lang.String newDeviceGroup)
    {
        deviceGroup = newDeviceGroup;
    }

    /**
     * Later addTo calls write through the new lookup; writes already made are not repeated.
     */
    public void setLookup(ITotDeptSalesLookup newLookup)
    {
        lookup = newLookup;
    }

    public void setOrgUnitCode(java.lang.String newOrgUnitCode)
    {
        orgUnitCode = newOrgUnitCode;
    }

    public void setOrgUnitTypeId(java.math.BigDecimal newOrgUnitTypeId)
    {
        orgUnitTypeId = newOrgUnitTypeId;
    }

    /**
     * Like the other setters, this changes memory only; nothing reaches the lookup until an addTo
     * method writes its own column.
     */
    public void setRefundCount(java.math.BigDecimal newRefundCount)
    {
        refundCount = newRefundCount;
    }

    public void setRefundValue(java.math.BigDecimal newRefundValue)
    {
        refundValue = newRefundValue;
    }

    public void setSalesCount(java.math.BigDecimal newSalesCount)
    {
        salesCount = newSalesCount;
    }

    public void setSalesValue(java.math.BigDecimal newSalesValue)
    {
        salesValue = newSalesValue;
    }

    public void setTaxCode(java.lang.String newTaxCode)
    {
        taxCode = newTaxCode;
    }

    public void setTaxRate(java.math.BigDecimal newTaxRate)
    {
        taxRate = newTaxRate;
    }

    public void setTillNumber(java.lang.String newTillNumber)
    {
        tillNumber = newTillNumber;
    }

    public void setTradingDate(java.lang.String newTradingDate)
    {
        tradingDate = newTradingDate;
    }

    public void setTtdsId(java.math.BigDecimal newTtdsId)
    {
        ttdsId = newTtdsId;
    }

    public java.math.BigDecimal getDiscountTotal()
    {
        return discountTotal;
    }

    /**
     * Setting null here makes the next addToDiscountTotal start from its argument.
     */
    public void setDiscountTotal(java.math.BigDecimal newDiscountTotal)
    {
        discountTotal = newDiscountTotal;
    }

    public java.math.BigDecimal getItemsSold()
    {
        return itemsSold;
    }

    /**
     * Set this before the first addToItemsSold, which adds to this value and fails on null.
     */
    public void setItemsSold(java.math.BigDecimal newItemsSold)
    {
        itemsSold = newItemsSold;
    }

    public boolean getNonSaleDept()
    {
        return nonSaleDept;
    }

    /**
     * nonSaleDept is held only in memory; no addTo method writes it.
     */
    public void setNonSaleDept(boolean newNonSaleDept)
    {
        nonSaleDept = newNonSaleDept;
    }

    public java.math.BigDecimal getStaffDiscValue()
    {
        return staffDiscValue;
    }

    public void setStaffDiscValue(java.math.BigDecimal newStaffDiscValue)
    {
        staffDiscValue = newStaffDiscValue;
    }
}
