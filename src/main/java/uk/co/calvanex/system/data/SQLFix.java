/*
 * Wraps one JDBC PreparedStatement as both the parameter setter and the row reader. Callers bind
 * parameters with the set methods and then run it one of two ways. executeUpdate closes the
 * statement itself. executeQueryEx keeps the ResultSet and returns this same object, so next and
 * the get methods read it; closeResultSet must then be called, and it closes both the rows and the
 * statement.
 */
package uk.co.calvanex.system.data;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import uk.co.calvanex.system.iface.server.ISQLFix;
import uk.co.calvanex.system.iface.server.ISQLFixResult;

/**
 * A prepared statement used once: a query's rows are read from it and closing them closes
 * the statement; an update closes it when done.
 */
public class SQLFix implements ISQLFix, ISQLFixResult
{
    private PreparedStatement ps;
    /**
     * Null until executeQueryEx runs, so next and the get methods only work after a query.
     */
    private ResultSet rs;

    public SQLFix(PreparedStatement ps)
    {
        this.ps = ps;
    }

    public void setString(int index, String value) throws SQLException        { ps.setString(index, value); }
    public void setBigDecimal(int index, BigDecimal value) throws SQLException { ps.setBigDecimal(index, value); }
    public void setBoolean(int index, boolean value) throws SQLException      { ps.setBoolean(index, value); }
    /**
     * Unlike the typed setters, the value is first passed through RecordType.toSql before it is
     * bound.
     */
    public void setObject(int index, Object value) throws SQLException        { ps.setObject(index, RecordType.toSql(value)); }

    public ISQLFixResult executeQueryEx() throws SQLException
    {
        rs = ps.executeQuery();
        return this;
    }

    public int executeUpdate() throws SQLException
    {
        try
        {
            // The finally block closes the statement whether the update succeeds or throws.
            return ps.executeUpdate();
        }
        finally
        {
            ps.close();
        }
    }

    public boolean next() throws SQLException                  { return rs.next(); }
    public String getString(int index) throws SQLException     { return rs.getString(index); }
    public BigDecimal getBigDecimal(int index) throws SQLException { return rs.getBigDecimal(index); }
    public int getInt(int index) throws SQLException           { return rs.getInt(index); }

    /** The rows read, for a server that unpacks them itself. */
    public ResultSet getResultSet()
    {
        return rs;
    }

    public void closeResultSet() throws SQLException
    {
        // Null when no query ran, in which case only the statement is closed.
        if (rs != null)
            rs.close();
        ps.close();
    }
}
