package uk.co.calvanex.beanstore.totaller;

import java.sql.SQLException;

public interface ITotalSalesPersonLookup
{
    /**
     * Sales person totals are keyed by a transaction together with one of its sales lines.
     */
    public ITotalSalesPerson fetch(
        ITransaction tx,
        ISalesLine sl) throws SQLException;

    public ITotalSalesPerson create(
        ITransaction tx,
        ISalesLine sl) throws SQLException;

    /**
     * Sets the column named by columnBalance on the given totals object.
     */
    public void update(
        ITotalSalesPerson totalSalesPerson,
        String columnBalance,
        Object value) throws SQLException;
}
