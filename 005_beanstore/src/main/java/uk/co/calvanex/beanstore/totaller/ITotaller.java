/*
 * Processes one transaction at a time and may throw SQLException.
 */
package uk.co.calvanex.beanstore.totaller;

import java.sql.SQLException;

public interface ITotaller
{
    public void process(ITransaction tx) throws SQLException;
}
