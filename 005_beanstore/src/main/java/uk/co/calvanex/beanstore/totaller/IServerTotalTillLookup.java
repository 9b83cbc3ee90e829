/*
 * Fetches or creates a till's totals from an org code, till id, cashier and trading date. update
 * writes one named field of an existing totals object.
 */
package uk.co.calvanex.beanstore.totaller;

public interface IServerTotalTillLookup {

    public IServerTotalTill fetch(String orgCode, String tillId,
            String cashier, String tradingDate)
            throws java.sql.SQLException;

    public IServerTotalTill create(String orgCode, String tillId,
            String cashier, String tradingDate)
            throws java.sql.SQLException;

    /**
     * The field is named by a String and the value passed as an Object.
     */
    public void update(IServerTotalTill totalTill, String fieldName,
            Object value)
            throws java.sql.SQLException;
}
