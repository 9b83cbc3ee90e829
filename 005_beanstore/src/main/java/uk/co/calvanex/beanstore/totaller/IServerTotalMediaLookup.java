/*
 * Fetches or creates media totals keyed by org unit id, trading date, media id and payment id.
 * update writes one named field of an existing row.
 */
package uk.co.calvanex.beanstore.totaller;

public interface IServerTotalMediaLookup {

    public IServerTotalMedia fetch(String orgUnitId, String tradingDate, String mediaId, String paymentId)
            throws java.sql.SQLException;

    /**
     * Takes the same four String arguments as fetch.
     */
    public IServerTotalMedia create(String orgUnitId, String tradingDate, String mediaId, String paymentId)
            throws java.sql.SQLException;

    public void update(IServerTotalMedia totalMedia, String fieldName, Object value)
            throws java.sql.SQLException;
}
