/*
 * Runs a table's fetch, insert, update, delete and post calls on the connection given through
 * setDatabaseServer. Subclasses supply each statement, the query conversion and the mapping from
 * row to object. Every fetch drains the result set into a Vector through unpackResult and closes
 * it, and every write goes through one helper that maps SQL failures to VException. The name and
 * the connection must be set before any call.
 */
package uk.co.calvanex.system.base.server;

import java.sql.SQLException;
import java.util.Vector;

import uk.co.calvanex.system.data.LookupFactory;
import uk.co.calvanex.system.data.SQLFix;
import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface.server.IDatabaseConnection;
import uk.co.calvanex.system.iface.server.ISQLFix;
import uk.co.calvanex.system.iface.server.ISQLFixResult;
import uk.co.calvanex.system.iface.server.IServerEx;
import uk.co.calvanex.system.iface.server.ITableServer;
import uk.co.calvanex.system.iface2.ILogHandler;
import uk.co.calvanex.system.query.QQuery;
import uk.co.calvanex.system.query.QStatement;

/**
 * A table server over SQL: a subclass says which statement each call runs and how a row
 * becomes an object; this class runs them on the transaction's connection. Its settings
 * ({@link #getParameter}) are the system properties (or records.properties entries)
 * "server&lt;name&gt;.&lt;parameter&gt;", e.g. server.MainframeTransactionPublishServer.directory.
 */
public abstract class BasicSQLServer implements ITableServer
{
    /**
     * These statement kinds are passed to server.getStatement; fetchQuery prepares its converted
     * SQL with STMT_ONCE.
     */
    protected static final int STMT_ONCE = IDatabaseConnection.STMT_ONCE;
    protected static final int STMT_UPDATE = IDatabaseConnection.STMT_UPDATE;

    protected ILogHandler log = IDebug.debug.getLogHandler(getClass().getName());

    /** The connection of the current transaction. */
    protected IDatabaseConnection server;
    /** The organisation the current call works for. */
    protected IServerEx mapping;

    private String name;

    /** Called once the server is named and has its connection. */
    public void init()
    {
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setDatabaseServer(IDatabaseConnection s)
    {
        server = s;
    }

    public void setMapping(IServerEx mapping)
    {
        this.mapping = mapping;
    }

    public String getParameter(String key)
    {
        // With name "X" and key "directory", the key looked up is "serverX.directory": a system
        // property of that name wins, else LookupFactory's setting for it, else null.
        String k = "server" + name + "." + key;
        return System.getProperty(k, LookupFactory.setting(k, null));
    }

    public void terminate()
    {
    }

    /**
     * A null statement means the subclass has nothing to run, and it gives an empty Vector rather
     * than an error.
     */
    private Vector rows(ISQLFix statement) throws SQLException
    {
        Vector v = new Vector();
        if (statement == null)
            return v;
        ISQLFixResult rs = statement.executeQueryEx();
        try
        {
            // Each row is turned into an object by unpackResult while the cursor is on it; the
            // finally closes the result set even when unpackResult throws.
            while (rs.next())
                v.addElement(unpackResult(rs));
        }
        finally
        {
            rs.closeResultSet();
        }
        return v;
    }

    public Object fetchEqual(String name, Object[] key) throws VException
    {
        try
        {
            // Only the first row is returned; any further rows are read and dropped, and no match
            // gives null. The name argument plays no part, here or in the other fetches.
            Vector v = rows(fetchEqualStatement(key));
            return v.size() == 0 ? null : v.elementAt(0);
        }
        catch (SQLException e)
        {
            throw new VException(e.getMessage(), e);
        }
    }

    public Vector fetchBy(String name, String key, Object value) throws VException
    {
        try
        {
            return rows(fetchByStatement(key, value));
        }
        catch (SQLException e)
        {
            throw new VException(e.getMessage(), e);
        }
    }

    public Vector fetchAll(String name) throws VException
    {
        try
        {
            return rows(fetchAllStatement());
        }
        catch (SQLException e)
        {
            throw new VException(e.getMessage(), e);
        }
    }

    public Vector fetchQuery(String name, QQuery query) throws VException
    {
        try
        {
            // When the subclass returns null for the query, the result is empty and no SQL runs.
            QStatement q = convertQuery(query);
            if (q == null)
                return new Vector();
            SQLFix statement = (SQLFix)server.getStatement(q.getSql(), STMT_ONCE);
            // JDBC parameters count from 1, so argument i of the query binds to placeholder i + 1.
            for (int i = 0; i < q.getArguments().size(); i++)
                statement.setObject(i + 1, q.getArguments().elementAt(i));
            return rows(statement);
        }
        catch (SQLException e)
        {
            throw new VException(e.getMessage(), e);
        }
    }

    private int write(ISQLFix statement) throws VException
    {
        try
        {
            // Returns the update count, e.g. 0 when no row matched; a null statement counts as 0
            // rows.
            return statement == null ? 0 : statement.executeUpdate();
        }
        catch (SQLException e)
        {
            // SQLState class 23 is the SQL standard's integrity constraint violation, such as a
            // duplicate key, so it becomes DuplicateInsertException instead of a plain VException.
            if (e.getSQLState() != null && e.getSQLState().startsWith("23"))
                throw new uk.co.calvanex.system.error.DuplicateInsertException(e);
            throw new VException(e.getMessage(), e);
        }
    }

    public void insert(Object o) throws VException
    {
        try
        {
            // The row count is dropped here and in delete, so an insert or a delete that touches
            // no row raises nothing.
            write(insertStatement(o));
        }
        catch (SQLException e)
        {
            throw new VException(e.getMessage(), e);
        }
    }

    /** Updates the row; VException INVALID_KEY when there is none. */
    public void update(Object o) throws VException
    {
        try
        {
            ISQLFix statement = updateStatement(o);
            // A null statement skips the check, so INVALID_KEY is raised only when a statement ran
            // and matched no row.
            if (statement != null && write(statement) == 0)
                throw new VException(VException.INVALID_KEY);
        }
        catch (SQLException e)
        {
            throw new VException(e.getMessage(), e);
        }
    }

    public void delete(Object o) throws VException
    {
        try
        {
            write(deleteStatement(o));
        }
        catch (SQLException e)
        {
            throw new VException(e.getMessage(), e);
        }
    }

    /** Updates the row, or inserts it when there is none. */
    public void post(Object o) throws VException
    {
        try
        {
            // Update is tried first; an exception whose message equals INVALID_KEY (no row
            // matched) is the one signal that switches to insert.
            update(o);
        }
        catch (VException e)
        {
            // Any other failure, including one from the update's own SQL, is passed on unchanged.
            if (!VException.INVALID_KEY.equals(e.getMessage()))
                throw e;
            insert(o);
        }
    }

    public abstract String getDatabaseClassName();

    /**
     * Each statement hook may return null to mean there is nothing to run; the callers above treat
     * that as no rows or no write.
     */
    protected abstract ISQLFix fetchEqualStatement(Object[] key) throws SQLException;
    protected abstract ISQLFix fetchByStatement(String keyName, Object key) throws SQLException;
    protected abstract ISQLFix fetchAllStatement() throws SQLException;
    protected abstract QStatement convertQuery(QQuery query);
    protected abstract Object unpackResult(ISQLFixResult rs) throws SQLException;
    protected abstract ISQLFix insertStatement(Object record) throws SQLException;
    protected abstract ISQLFix updateStatement(Object record) throws SQLException;
    protected abstract ISQLFix deleteStatement(Object record) throws SQLException;
}
