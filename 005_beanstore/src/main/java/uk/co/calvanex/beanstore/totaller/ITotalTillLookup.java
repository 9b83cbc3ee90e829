/*
 * Fetches or creates till totals by store code and till id, and inherits update from
 * ITotalTillOperatorLookup.
 */
package uk.co.calvanex.beanstore.totaller;

import java.sql.SQLException;

public interface ITotalTillLookup extends ITotalTillOperatorLookup
{
    public ITotalTill fetch(
        String storeCode,
        String tillId) throws SQLException;
        
    public ITotalTill create(
        String storeCode,
        String tillId) throws SQLException;
}
