/*
 * Wraps one JDBC connection with lazy reconnection, a per-table cache of column names,
 * parameterised query and update helpers, and commit and rollback. Every public method is
 * synchronized on the instance, so statements from different threads run one after another on the
 * shared connection. The written flag tracks whether a non-autocommit connection holds uncommitted
 * changes, so getConnection refuses to reconnect silently and lose them; commit and rollback clear
 * it. init runs the schema scripts only when the schema has no tables.
 */
package uk.co.calvanex.system.data;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Vector;

import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface.server.IDatabaseConnection;
import uk.co.calvanex.system.iface.server.ISQLFix;
import uk.co.calvanex.system.iface2.ILogHandler;

/**
 * One JDBC database of the data layer. On first use it runs its init scripts (classpath
 * resources, statements ending with ';' at a line end outside quotes) when it has no tables yet. Statements run one at a time on one connection.
 */
public class Database implements IDatabaseConnection
{
    private static ILogHandler log = IDebug.debug.getLogHandler(Database.class.getName());

    private String url;
    private String user;
    private String password;
    private boolean autoCommit;
    private String names;
    private Connection connection;
    /**
     * True while a non-autocommit connection holds changes not yet committed or rolled back.
     */
    private boolean written;
    /**
     * Table name to a Hashtable from upper-case column name to the name as the database reports
     * it.
     */
    private Hashtable tableColumns = new Hashtable();

    /**
     * names: the prefix of the settings (table and column names, queries) that hold for this
     * database before the plain ones, e.g. "corporate"; empty for none.
     */
    public Database(String url, String user, String password, boolean autoCommit, String names)
    {
        this.url = url;
        this.user = user;
        this.password = password;
        this.autoCommit = autoCommit;
        this.names = names;
    }

    public String getNames()
    {
        return names;
    }

    public String getUrl()
    {
        return url;
    }

    public synchronized Connection getConnection() throws SQLException
    {
        // isValid waits at most 5 seconds for the driver's check before the connection is judged
        // gone.
        if (connection == null || !connection.isValid(5))
        {
            // Reconnecting would drop uncommitted changes without notice, so the loss is reported
            // instead; the flag and connection are cleared so the next call reconnects.
            if (written)
            {
                written = false;
                connection = null;
                throw new SQLException("The connection that holds the uncommitted rows is gone");
            }
            connection = DriverManager.getConnection(url, user, password);
            connection.setAutoCommit(autoCommit);
        }
        return connection;
    }

    /** Runs the scripts (comma separated resource names) when the database has no tables yet. */
    public synchronized void init(String scripts) throws SQLException
    {
        if (scripts == null || scripts.trim().length() == 0)
            return;
        // Looks only for objects of type TABLE in the connection's current schema; a single one is
        // enough to skip all scripts.
        ResultSet rs = getConnection().getMetaData().getTables(null, getConnection().getSchema(), "%", new String[] { "TABLE" });
        boolean empty = !rs.next();
        rs.close();
        if (!empty)
            return;
        String[] names = scripts.split(",");
        for (int i = 0; i < names.length; i++)
            runScript(names[i].trim());
        // Without autocommit the scripts' statements would otherwise stay uncommitted on the
        // connection.
        if (!autoCommit)
            getConnection().commit();
        // Cached column maps may predate the tables the scripts made, so they are dropped.
        tableColumns.clear();
    }

    private void runScript(String resource) throws SQLException
    {
        InputStream in = Database.class.getClassLoader().getResourceAsStream(resource);
        if (in == null)
            throw new SQLException("No script " + resource);
        log.logInfo("Database " + url + " running " + resource);
        Statement st = getConnection().createStatement();
        try
        {
            BufferedReader r = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            StringBuffer sql = new StringBuffer();
            // Running count of single quotes across the whole script; only its parity is used, so
            // an odd count means the current line ends inside a string literal and neither the
            // comment test nor the statement end applies.
            int quotes = 0;
            for (String line; (line = r.readLine()) != null;)
            {
                // Comment lines are dropped only outside a string; a line starting "--" inside a
                // multi-line literal is kept.
                if (quotes % 2 == 0 && line.trim().startsWith("--"))
                    continue;
                sql.append(line).append('\n');
                for (int i = line.indexOf('\''); i >= 0; i = line.indexOf('\'', i + 1))
                    quotes++;
                // Example: "INSERT INTO T VALUES ('it''s;');" has four quotes, so parity is even
                // and the line ends with ';'; the gathered text is then run without its final
                // semicolon and the buffer restarts.
                if (quotes % 2 == 0 && line.trim().endsWith(";"))
                {
                    String s = sql.toString().trim();
                    st.execute(s.substring(0, s.length() - 1));
                    sql.setLength(0);
                }
            }
            r.close();
        }
        catch (java.io.IOException e)
        {
            throw new SQLException(e.toString());
        }
        finally
        {
            st.close();
        }
    }

    /** The (upper-case) column names of a table; empty when there is no such table. */
    public synchronized Hashtable columns(String table) throws SQLException
    {
        Hashtable h = (Hashtable)tableColumns.get(table);
        if (h == null)
        {
            h = new Hashtable();
            ResultSet rs = getConnection().getMetaData().getColumns(null, null, table, null);
            while (rs.next())
                h.put(rs.getString("COLUMN_NAME").toUpperCase(), rs.getString("COLUMN_NAME"));
            rs.close();
            // Only non-empty results are cached, so a table missing now is looked up again later
            // and seen once created.
            if (h.size() > 0)
                tableColumns.put(table, h);
        }
        return h;
    }

    private PreparedStatement prepare(String sql, Vector params) throws SQLException
    {
        if (log.isLogTraceEnabled())
            log.logTrace("Database " + sql + " " + params);
        PreparedStatement ps = getConnection().prepareStatement(sql);
        for (int i = 0; i < params.size(); i++)
            ps.setObject(i + 1, RecordType.toSql(params.elementAt(i)));
        return ps;
    }

    /** Runs a query; each row becomes a Hashtable of flattened values of the record type. */
    public synchronized Vector query(RecordType type, String sql, Vector params) throws VException
    {
        try
        {
            PreparedStatement ps = prepare(sql, params);
            try
            {
                Vector rows = new Vector();
                ResultSet rs = ps.executeQuery();
                while (rs.next())
                    rows.addElement(type.read(rs, names));
                rs.close();
                return rows;
            }
            finally
            {
                ps.close();
            }
        }
        catch (SQLException e)
        {
            throw error(sql, e);
        }
    }

    /** Runs an insert, update or delete; returns the row count. */
    public synchronized int update(String sql, Vector params) throws VException
    {
        try
        {
            PreparedStatement ps = prepare(sql, params);
            // Set before executing, so even a failed statement on a non-autocommit connection
            // counts as a possible change until commit or rollback.
            written = !autoCommit;
            try
            {
                return ps.executeUpdate();
            }
            finally
            {
                ps.close();
            }
        }
        catch (SQLException e)
        {
            throw error(sql, e);
        }
    }

    public synchronized ISQLFix getStatement(String sql, int kind) throws SQLException
    {
        SQLFix statement = new SQLFix(getConnection().prepareStatement(sql));
        // Only update statements mark the connection written; the OR keeps an earlier mark.
        written |= kind == STMT_UPDATE && !autoCommit;
        return statement;
    }

    public synchronized void commit() throws SQLException
    {
        // Without a connection there is nothing to commit; the flag is cleared either way.
        if (connection != null && !autoCommit)
            getConnection().commit();
        written = false;
    }

    public synchronized void rollback()
    {
        // Cleared first, so even a failing rollback, which is only logged, leaves getConnection
        // free to reconnect.
        written = false;
        try
        {
            if (connection != null && !autoCommit)
                connection.rollback();
        }
        catch (SQLException e)
        {
            log.logError("Database.rollback", e);
        }
    }

    static VException error(String sql, SQLException e)
    {
        // SQLSTATE class 23 is an integrity constraint violation; on an INSERT it becomes
        // DuplicateInsertException without logging, while every other failure is logged and
        // wrapped.
        if (e.getSQLState() != null && e.getSQLState().startsWith("23") && sql.startsWith("INSERT"))
            return new uk.co.calvanex.system.error.DuplicateInsertException(e);
        log.logError("Database " + sql, e);
        return new VException(e.getMessage(), e);
    }
}
