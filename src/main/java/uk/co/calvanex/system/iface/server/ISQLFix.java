/*
 * A prepared statement wrapper: values are bound by parameter index, then the statement runs as a
 * query or an update.
 */
package uk.co.calvanex.system.iface.server;

import java.math.BigDecimal;
import java.sql.SQLException;

/**
 * A prepared statement of a server transaction.
 */
public interface ISQLFix
{
    public void setString(int index, String value) throws SQLException;
    public void setBigDecimal(int index, BigDecimal value) throws SQLException;
    public void setBoolean(int index, boolean value) throws SQLException;

    /**
     * executeQueryEx returns an ISQLFixResult rather than a JDBC ResultSet.
     */
    public ISQLFixResult executeQueryEx() throws SQLException;
    public int executeUpdate() throws SQLException;
}
