/*
 * Declares fetch, create and update for product sales totals; fetch and create share the
 * transaction, calendar, multiplyer and sales line arguments, while update takes the record with a
 * relationship, Object value and multiplyer.
 */
package uk.co.calvanex.beanstore.totaller;

import java.sql.SQLException;

public interface ITotDwProductSalesLookup {

    public ITotDwProductSales fetch(ITransaction transaction, IDwCalendar calendar, int multiplyer, ISalesLine salesline) throws SQLException ;

    public ITotDwProductSales create(ITransaction transaction, IDwCalendar calendar, int multiplyer, ISalesLine salesline) throws SQLException ;
    public void update(ITotDwProductSales productSales, String relationship, Object value, int multiplyer) throws SQLException ;

}
