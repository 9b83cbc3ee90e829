/*
 * Finds or creates the summary sales row for a trading date and a sales line. update then writes a
 * single named field of that row, passing the value as an Object.
 */
package uk.co.calvanex.beanstore.totaller;

public interface IServerSumSalesLookup {

    public IServerSumSales fetch(String tradingDate, ISalesLine salesLine)
            throws java.sql.SQLException;

    /**
     * Takes the same trading date and sales line as fetch, so both resolve the same key.
     */
    public IServerSumSales create(String tradingDate, ISalesLine salesLine)
            throws java.sql.SQLException;

    public void update(IServerSumSales sumSales, String fieldName, Object value)
            throws java.sql.SQLException;
}
