/*
 * Fetches or creates the Level5 total for a company, store, Level5 code and trading date, all
 * passed as Strings. update writes one named field of an existing total.
 */
package uk.co.calvanex.beanstore.totaller;

public interface IServerTotalLevel5Lookup {

    public IServerTotalLevel5 fetch(String companyCode, String storeCode, String Level5, String tradingDate)
            throws java.sql.SQLException;

    /**
     * Has the same four key arguments as fetch; the parameter Level5 keeps its capitalised name.
     */
    public IServerTotalLevel5 create(String companyCode, String storeCode, String Level5, String tradingDate)
            throws java.sql.SQLException;

    public void update(IServerTotalLevel5 totalLevel5, String fieldName, Object value)
            throws java.sql.SQLException;
}
