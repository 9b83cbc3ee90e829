/*
 * Declares a single update step for a till-operator totals object.
 */
package uk.co.calvanex.beanstore.totaller;

import java.sql.SQLException;

public interface ITotalTillOperatorLookup
{
    public void update(ITotalTillOperator ttoc) throws SQLException;
}
