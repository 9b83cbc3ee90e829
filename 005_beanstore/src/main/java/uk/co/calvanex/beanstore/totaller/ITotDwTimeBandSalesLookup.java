/*
 * Declares fetch, create and update for time band totals. Fetch and create share the transaction,
 * calendar, multiplyer, start time and time length arguments, and update takes the record with a
 * relationship, Object value and multiplyer.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

public interface ITotDwTimeBandSalesLookup {

    public ITotDwTimeBandSales fetch(ITransaction transaction, IDwCalendar calendar, int multiplyer, String startTime, BigDecimal timeLength) throws SQLException ;
    public ITotDwTimeBandSales create(ITransaction transaction, IDwCalendar calendar, int multiplyer, String startTime, BigDecimal timeLength) throws SQLException ;
    public void update(ITotDwTimeBandSales timeBandSales, String relationship, Object value, int multiplyer) throws SQLException ;

}
