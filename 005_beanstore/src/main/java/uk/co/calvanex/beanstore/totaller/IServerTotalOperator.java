/*
 * Holds one operator's totals for a trading date. Each counter changes only through an add method
 * that may throw SQLException, and each add has a matching getter. It tracks floats, no-sales,
 * sales, paid-out and paid-in, refunds, voids, sale, return and void item figures, and post-voids.
 * Transaction-style counts are ints, while item quantities and all money values are BigDecimal.
 * getLookup returns an IServerTotalOperatorLookup, whose update writes one named field;
 * IServerTotalTill repeats the same set of counters for a till and adds discount and cash-tip
 * figures.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;

public interface IServerTotalOperator {

    /**
     * Adds to the float total; the parameter is a delta, not a replacement value.
     */
    public void addFloatValue(BigDecimal floatV) throws java.sql.SQLException;

    public void addNoSales(int noSales) throws java.sql.SQLException;

    public void addSalesQuantity(int saleQty) throws java.sql.SQLException;

    /**
     * The paid-out count; its parameter is named postQyt and its value is read back through
     * getPayedQuantity.
     */
    public void addPayedQuantity(int postQyt) throws java.sql.SQLException;

    public void addPayedValue(BigDecimal payedValue) throws java.sql.SQLException;

    public void addPayInQuantity(int payInQty) throws java.sql.SQLException;

    public void addPayInValue(BigDecimal payInValue) throws java.sql.SQLException;

    public void addRefundQuantity(int refundQty) throws java.sql.SQLException;

    /**
     * Adds to the refund value; the parameter is named cashEntry. The refund count is incremented
     * separately through addRefundQuantity.
     */
    public void addRefunds(BigDecimal cashEntry)  throws java.sql.SQLException;

    /**
     * The voids value and the voids count (addVoids) are separate totals, each with its own
     * getter.
     */
    public void addVoidsValue(BigDecimal vf)  throws java.sql.SQLException;

    public void addSales(BigDecimal sf) throws java.sql.SQLException;

    public void addVoids(int voidOp) throws java.sql.SQLException;

    /**
     * Item quantities are BigDecimal, so they can hold fractional amounts, unlike the int counts
     * above.
     */
    public void addSaleItemQuantity(BigDecimal saleItemQuantity) throws java.sql.SQLException;

    public void addSaleItemValue(BigDecimal saleItemValue) throws java.sql.SQLException;

    public void addReturnItemQuantity(BigDecimal returnItemQuantity) throws java.sql.SQLException;

    public void addReturnItemValue(BigDecimal returnItemValue) throws java.sql.SQLException;

    public void addVoidItemQuantity(BigDecimal voidItemQuantity) throws java.sql.SQLException;

    public void addVoidItemValue(BigDecimal voidItemValue) throws java.sql.SQLException;

    /**
     * The post-void count is an int and the post-void value a BigDecimal, updated through separate
     * calls.
     */
    public void addPostVoidQuantity(int postVoidQuantity) throws java.sql.SQLException;

    public void addPostVoidValue(BigDecimal postVoidValue) throws java.sql.SQLException;

    public BigDecimal getFloatValue();

    /**
     * Returns the lookup type that can fetch, create and update operator totals.
     */
    public IServerTotalOperatorLookup getLookup();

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

    /**
     * These key getters report store and company codes, while IServerTotalOperatorLookup.fetch is
     * called with orgCode, tillId, oper and tradingDate.
     */
    public String getStoreCode();

    public String getCompanyCode();

    public String getOperator();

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


}
