/*
 * Declares fetch, create and update for weekday quantity totals keyed by transaction, sales line
 * and a calendar string, with no multiplyer on any method.
 */
package uk.co.calvanex.beanstore.totaller;

import java.sql.SQLException;

public interface ITotDwSboActSalesLookup {

    public ITotDwSboActSales fetch(ITransaction transaction, ISalesLine salesLine, String calendar) throws SQLException;

    public ITotDwSboActSales create(ITransaction transaction, ISalesLine salesLine, String calendar) throws SQLException;

    public void update(ITotDwSboActSales actSales, String relationship, Object value) throws SQLException;

}
