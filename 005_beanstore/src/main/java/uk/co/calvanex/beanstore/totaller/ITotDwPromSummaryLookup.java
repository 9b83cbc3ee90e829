/*
 * Declares two fetch and create pairs for promotion totals: one takes an ISalesDiscount element,
 * the other a promotion code string.
 */
package uk.co.calvanex.beanstore.totaller;

import java.sql.SQLException;

public interface ITotDwPromSummaryLookup {

    public ITotDwPromSummary fetch(ITransaction transaction, IDwCalendar calendar, int multiplyer, ISalesDiscount element)
            throws SQLException;

    public ITotDwPromSummary create(ITransaction transaction, IDwCalendar calendar, int multiplyer, ISalesDiscount element)
            throws SQLException;

    public void update(ITotDwPromSummary promSummary, String relationship, Object value, int multiplyer) throws SQLException;

    /**
     * This create overload also takes campaign code, campaign name and promotion name, whereas the
     * matching fetch overload takes only the promotion code with the transaction, calendar and
     * multiplyer.
     */
    public ITotDwPromSummary create(ITransaction transaction, IDwCalendar calendar, int multiplyer, String promCode,
            String campaignCode, String campaignName, String promName) throws SQLException;

    public ITotDwPromSummary fetch(ITransaction transaction, IDwCalendar calendar, int multiplyer, String promCode)
            throws SQLException;

}
