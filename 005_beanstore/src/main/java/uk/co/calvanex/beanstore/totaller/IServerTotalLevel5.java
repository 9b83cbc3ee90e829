/*
 * Accumulates sales and refund quantity and value for a company, store, Level5 code and trading
 * date. Each total changes only through an add method that may throw SQLException, and there are
 * getters for the key and the four totals.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;

public interface IServerTotalLevel5 {

    /**
     * The quantities are BigDecimal rather than int, so fractional amounts can be added.
     */
    public void addToSalesQty(BigDecimal value)
            throws java.sql.SQLException;

    public void addToSalesValue(BigDecimal value)
            throws java.sql.SQLException;

    public void addToRefundQty(BigDecimal value)
            throws java.sql.SQLException;

    public void addToRefundValue(BigDecimal value)
            throws java.sql.SQLException;

    public String getCompanyCode();

    public String getStoreCode();

    public String getLevel5();

    public String getTradingDate();

    public BigDecimal getSalesValue();

    public BigDecimal getRefundValue();

    public BigDecimal getSalesQty();

    public BigDecimal getRefundQty();
}
