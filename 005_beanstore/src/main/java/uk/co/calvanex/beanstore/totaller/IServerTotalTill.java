/*
 * Holds one till's totals for a trading date. It repeats the operator counters: floats, no-sales,
 * sales, paid-out and paid-in, refunds, voids, item and post-void figures. It adds staff,
 * promotion and total discount values, goodwill cash, additional refunds and cash tips paid out.
 * Most counters change only through add methods that may throw SQLException. The cash-tip figures
 * also have plain setters, which declare no exception.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;

public interface IServerTotalTill {

    /**
     * Adds a delta to the till float; like every add method here it may throw SQLException.
     */
    public void addFloatValue(BigDecimal floatV) throws java.sql.SQLException;

    public void addNoSales(int noSales) throws java.sql.SQLException;

    public void addSalesQuantity(int saleQty) throws java.sql.SQLException;

    /**
     * The paid-out count; the parameter is named postQyt.
     */
    public void addPayedQuantity(int postQyt) throws java.sql.SQLException;

    public void addPayedValue(BigDecimal payedValue) throws java.sql.SQLException;

    public void addPayInQuantity(int payInQty) throws java.sql.SQLException;

    public void addPayInValue(BigDecimal payInValue) throws java.sql.SQLException;

    public void addRefundQuantity(int refundQty) throws java.sql.SQLException;

    public void addRefunds(BigDecimal cashEntry)  throws java.sql.SQLException;

    public void addVoidsValue(BigDecimal vf)  throws java.sql.SQLException;

    public void addSales(BigDecimal sf) throws java.sql.SQLException;

    public void addVoids(int voidOp) throws java.sql.SQLException;

    /**
     * Item quantities are BigDecimal, while the transaction counts above are int.
     */
    public void addSaleItemQuantity(BigDecimal saleItemQuantity) throws java.sql.SQLException;

    public void addSaleItemValue(BigDecimal saleItemValue) throws java.sql.SQLException;

    public void addReturnItemQuantity(BigDecimal returnItemQuantity) throws java.sql.SQLException;

    public void addReturnItemValue(BigDecimal returnItemValue) throws java.sql.SQLException;

    public void addVoidItemQuantity(BigDecimal voidItemQuantity) throws java.sql.SQLException;

    public void addVoidItemValue(BigDecimal voidItemValue) throws java.sql.SQLException;

    public void addPostVoidQuantity(int postVoidQuantity) throws java.sql.SQLException;

    public void addPostVoidValue(BigDecimal postVoidValue) throws java.sql.SQLException;

    /**
     * The staff and promotion discount values have their own accumulators, separate from the total
     * discount value.
     */
    public void addStaffDiscValue(BigDecimal staffDiscValue) throws java.sql.SQLException;

    public void addPromDiscValue(BigDecimal promDiscValue) throws java.sql.SQLException;

    public void addTotalDiscValue(BigDecimal totalDiscValue) throws java.sql.SQLException;

    /**
     * Goodwill cash and additional refund are BigDecimal totals, each with a getter further down.
     */
    public void addGoodwillCash(BigDecimal value) throws java.sql.SQLException;

    public void addAdditionalRefund(BigDecimal value) throws java.sql.SQLException;

    public BigDecimal getFloatValue();

    /**
     * Returns the lookup type that can fetch, create and update till totals.
     */
    public IServerTotalTillLookup getLookup();

    public int getNoSales();

    public int getPayedQuantity();

    public BigDecimal getPayedValue();

    public int getPayInQuantity();

    public BigDecimal getPayInValue();

    public int getRefundQuantity();

    public BigDecimal getRefunds();

    public BigDecimal getVoidsValue();

    public BigDecimal getSales();

    public int getSalesQuantity();

    public String getStoreCode();

    public String getCompanyCode();

    /**
     * The till id is part of this object's key, where IServerTotalOperator has getOperator
     * instead.
     */
    public String getTillId();

    public String getTradingDate();

    public int getVoids();

    public BigDecimal getSaleItemValue();

    public BigDecimal getSaleItemQuantity();

    public BigDecimal getReturnItemValue();

    public BigDecimal getReturnItemQuantity();

    public BigDecimal getVoidItemValue();

    public BigDecimal getVoidItemQuantity();

    public BigDecimal getPostVoidValue();

    public int getPostVoidQuantity();

    public BigDecimal getStaffDiscValue();

    public BigDecimal getPromDiscValue();

    public BigDecimal getTotalDiscValue();

    public BigDecimal getGoodwillCash();

    public BigDecimal getAdditionalRefund();

    /////
    // Cash tips paid out
    public void addCashTipValuePaidOutQty(Integer qty) throws java.sql.SQLException;
    /**
     * The cash-tip value can be added to here or replaced outright with setCashTipValuePaidOut.
     */
    public void addCashTipValuePaidOut(BigDecimal ctpo) throws java.sql.SQLException;
    /**
     * Sets the cash-tip count directly, with a boxed Integer as for the add method.
     */
    public void setCashTipValuePaidOutQtu(Integer qty);

    public BigDecimal getCashTipValuePaidOut();
    public void setCashTipValuePaidOut(BigDecimal amount);
    /**
     * Returns a boxed Integer, so unlike the other int counts this one can be null.
     */
    public Integer getCashTipValuePaidOutQty();
}
