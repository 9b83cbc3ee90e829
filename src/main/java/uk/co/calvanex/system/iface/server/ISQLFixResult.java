/*
 * Walks the rows of a query the way a JDBC ResultSet is walked: next moves to a row, the getters
 * read its columns by index, and closeResultSet is called once reading is done.
 */
package uk.co.calvanex.system.iface.server;

import java.math.BigDecimal;
import java.sql.SQLException;

/**
 * The rows of an {@link ISQLFix} query.
 */
public interface ISQLFixResult
{
    public boolean next() throws SQLException;
    public String getString(int index) throws SQLException;
    public BigDecimal getBigDecimal(int index) throws SQLException;
    public int getInt(int index) throws SQLException;
    public void closeResultSet() throws SQLException;
}
