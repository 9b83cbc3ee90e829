/*
 * Holds per-media sales and refund totals for an org unit, trading date, media id and payment id.
 * The key fields are all Strings. Values accumulate as BigDecimal and counts as int, and each add
 * method may throw SQLException. getLookup returns an IServerTotalMediaLookup, whose update method
 * writes a single named field of a totals row.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;

public interface IServerTotalMedia {

    public void addTotalSales(BigDecimal value)
            throws java.sql.SQLException;

    public void addTotalRefunds(BigDecimal value)
            throws java.sql.SQLException;

    /**
     * The quantities are whole ints, unlike the BigDecimal quantities used by the Level5 totals.
     */
    public void addTotalSalesQuantity(int value)
            throws java.sql.SQLException;

    public void addTotalRefundQuantity(int value)
            throws java.sql.SQLException;

    /**
     * Cashback has its own value and count, separate from the sales and refund totals.
     */
    public void addCashbackValue(BigDecimal cashbackValue)
            throws java.sql.SQLException;

    public void addCashbackQuantity(int cashbackQuantity)
            throws java.sql.SQLException;

    /**
     * Returns the lookup type whose update(totalMedia, fieldName, value) writes one field of a row
     * like this.
     */
    public IServerTotalMediaLookup getLookup();

    public String getOrguId();

    public String getTradingDate();

    public String getMediaId();

    public String getPaymentId();

    public BigDecimal getTotalSales();

    public BigDecimal getTotalRefunds();

    public int getTotalSalesQuantity();

    public int getTotalRefundsQuantity();

    public BigDecimal getCashbackValue();

    public int getCashbackQuantity();
}
