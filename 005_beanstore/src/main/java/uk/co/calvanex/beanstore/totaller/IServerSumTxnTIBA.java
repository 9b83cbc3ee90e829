/*
 * Represents a transaction summary row. Its key is org unit code, company code, valc id, orgt id,
 * date, start time and a time length. It accumulates item, guest and transaction counts as ints
 * and the value and tax value as BigDecimal, changing only through the addTo methods, each of
 * which may throw SQLException.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;

public interface IServerSumTxnTIBA {

    public String getOrgUnitCode();

    public String getCompanyCode();

    public BigDecimal getValcId();

    public BigDecimal getOrgtId();

    public String getDate();

    public String getStartTime();

    /**
     * The time length pairs with getStartTime to form part of the row's key.
     */
    public int getTimeLength();

    public int getCount();

    public int getGuestCount();

    public BigDecimal getValue();

    public BigDecimal getTaxValue();

    /**
     * Counts are added as int deltas, while the money totals below are added as BigDecimal.
     */
    public void addToItemCount(int count)
            throws java.sql.SQLException;

    public void addToGuestCount(int count)
            throws java.sql.SQLException;

    public void addToTxnCount(int count)
            throws java.sql.SQLException;

    public void addToValue(BigDecimal value)
            throws java.sql.SQLException;

    public void addToTaxValue(BigDecimal value)
            throws java.sql.SQLException;
}
