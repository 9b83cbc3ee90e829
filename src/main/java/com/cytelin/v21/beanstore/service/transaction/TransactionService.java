/*
 * processRecords opens one connection and writes each row in order through write inside a single
 * commit. It maps failures to offline, duplicate or general errors. write chooses among three
 * routes in a fixed priority: a tables.properties mapping, then a table server the row names, then
 * a reflective match against the table's column list. Mapped rows convert their values through
 * text and the other rows through sql. insert drops null values so those columns keep their
 * defaults. Column lists and table server instances are cached in the service and reused across
 * batches. setDataSource must be called before the first batch.
 */
package com.cytelin.v21.beanstore.service.transaction;

import com.cytelin.v21.star2.inf.dao.exception.DatabaseOfflineException;
import com.cytelin.v21.star2.inf.dao.exception.DuplicateInsertException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.sql.DataSource;

import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface.IFlattened;
import uk.co.calvanex.system.iface.server.ITableServer;
import uk.co.calvanex.system.iface2.ILogHandler;
import uk.co.calvanex.util.LocalDate;
import uk.co.calvanex.util.LocalDateTime;
import uk.co.calvanex.util.LocalTime;
import uk.co.calvanex.util.ScaledNumber;

/**
 * Writes posted rows into the corporate database in one JDBC transaction. A row class
 * listed in tables.properties ("RowClass=TABLE field:COLUMN ...", plus the "*" columns of
 * every row) is inserted into that table, dates as the text the totaller reads (yyyyMMdd,
 * yyyyMMddHHmmss, HHmmss), flags as 1/0, an unset number (MIN_VALUE) as null. A row whose
 * serverClass() names a table server class is handed to it. Any other row goes into the
 * table named after its class (TxnSearchData: TXNSEARCH), each public field into the column
 * of the same name, when the table has one.
 */
public class TransactionService implements ITransactionService
{
    private ILogHandler log = IDebug.debug.getLogHandler(getClass().getName());

    /**
     * Action code of a flattened row that is skipped when neither a mapping nor a table server
     * claims it.
     */
    private static final int DELETE = 1;

    private DataSource dataSource;
    /**
     * Keys are simple class names, plus * for the columns added to every mapped row.
     */
    private Properties tables = new Properties();
    /**
     * Maps each serverClass name to its ITableServer instance, or to Boolean.FALSE when the class
     * could not be made into one, so failed lookups are not retried.
     */
    private Hashtable tableServers = new Hashtable();
    /**
     * Maps each table name to its upper-cased column names. Each table is fetched once and kept
     * even when it has no columns.
     */
    private Hashtable columns = new Hashtable();

    public TransactionService() throws java.io.IOException
    {
        // The resource is read from beside this class, and an IOException while reading stops
        // construction.
        tables.load(getClass().getResourceAsStream("tables.properties"));
    }

    public void setDataSource(DataSource dataSource)
    {
        this.dataSource = dataSource;
    }

    public Vector processRecords(Vector records)
    {
        Connection con;
        try
        {
            con = dataSource.getConnection();
        }
        catch (SQLException e)
        {
            // Failing to get a connection becomes DatabaseOfflineException before any row is
            // touched.
            throw new DatabaseOfflineException(e.getMessage(), e);
        }
        try
        {
            // With autocommit off, all rows of the batch share one transaction, so any failure
            // undoes the whole batch.
            con.setAutoCommit(false);
            for (int i = 0; i < records.size(); i++)
                write(con, records.elementAt(i));
            con.commit();
            log.logInfo("Posted " + records.size() + " rows");
            // The input Vector is returned as it came, meaning every row was stored.
            return records;
        }
        catch (SQLException e)
        {
            try
            {
                // A failing rollback is ignored so that the original error is the one reported.
                con.rollback();
            }
            catch (SQLException r)
            {
            }
            // SQL state 23505, or 23000 with vendor error code 1, is treated as a transaction
            // already posted. Every other SQL failure becomes IllegalStateException.
            if ("23505".equals(e.getSQLState()) || ("23000".equals(e.getSQLState()) && e.getErrorCode() == 1))
                throw new DuplicateInsertException(e.getMessage(), e);
            throw new IllegalStateException("Posting failed: " + e.getMessage(), e);
        }
        finally
        {
            try
            {
                // Closed on every path; close errors are ignored.
                con.close();
            }
            catch (SQLException e)
            {
            }
        }
    }

    private void write(Connection con, Object row) throws SQLException
    {
        // The simple class name, such as TxnSearchData, keys both the mapping lookup and the
        // fallback table name.
        String name = row.getClass().getName().substring(row.getClass().getName().lastIndexOf('.') + 1);
        String mapping = tables.getProperty(name);
        if (mapping != null)
        {
            // The * columns are appended after the row's own, so the table is always the first
            // token of the row's mapping. For example, Foo=FOO a:COL_A with *=s:STORE gives table
            // FOO with COL_A and then STORE.
            StringTokenizer st = new StringTokenizer(mapping + " " + tables.getProperty("*", ""));
            String table = st.nextToken();
            Vector cols = new Vector();
            Vector values = new Vector();
            while (st.hasMoreTokens())
            {
                String pair = st.nextToken();
                // Every token after the table needs a colon, with the field before it and the
                // column after.
                int colon = pair.indexOf(':');
                cols.addElement(pair.substring(colon + 1));
                // A * field the row lacks throws SQLException through field, which fails the whole
                // batch.
                values.addElement(text(field(row, pair.substring(0, colon))));
            }
            insert(con, table, cols, values);
            return;
        }
        // Checked only after the mapping, so a mapped class is inserted even if it names a table
        // server.
        if (row instanceof IFlattened && tableServer(((IFlattened)row).serverClass()) != null)
        {
            // The second tableServer call answers from the cache.
            post(tableServer(((IFlattened)row).serverClass()), row);
            return;
        }
        // A delete that no table server handles is dropped; nothing is removed from any table.
        if (row instanceof IFlattened && ((IFlattened)row).action() == DELETE)
            return;
        // For example, TxnSearchData becomes TXNSEARCH; a name without the Data suffix is only
        // upper-cased.
        String table = (name.endsWith("Data") ? name.substring(0, name.length() - 4) : name).toUpperCase();
        Hashtable tableColumns = columns(con, table);
        Vector cols = new Vector();
        Vector values = new Vector();
        // getFields lists public fields, inherited ones included. Static fields are skipped, and a
        // field is used only when the table has a column of its upper-cased name.
        Field[] fields = row.getClass().getFields();
        for (int i = 0; i < fields.length; i++)
            if (!Modifier.isStatic(fields[i].getModifiers()) && tableColumns.containsKey(fields[i].getName().toUpperCase()))
            {
                cols.addElement(fields[i].getName().toUpperCase());
                // Unlike mapped rows, these values go through sql, so dates go in as JDBC date
                // types rather than text.
                values.addElement(sql(field(row, fields[i].getName())));
            }
        // No matching column, which also covers a table that does not exist, only logs and skips
        // the row; the batch goes on.
        if (cols.isEmpty())
            log.logInfo("No table for " + name + ", row not stored");
        else
            insert(con, table, cols, values);
    }

    /** Inserts the row's set columns; an unset (null) one keeps the column's default. */
    private void insert(Connection con, String table, Vector cols, Vector values) throws SQLException
    {
        // Walks backwards because each removal shifts the later elements. For example, values a,
        // null, c keep a and c, still paired with their columns.
        for (int i = values.size() - 1; i >= 0; i--)
            if (values.elementAt(i) == null)
            {
                cols.removeElementAt(i);
                values.removeElementAt(i);
            }
        // Table and column names become part of the SQL text, while the values go through
        // placeholders.
        StringBuffer sql = new StringBuffer("INSERT INTO " + table + " (");
        StringBuffer marks = new StringBuffer();
        for (int i = 0; i < cols.size(); i++)
        {
            sql.append(i == 0 ? "" : ", ").append(cols.elementAt(i));
            marks.append(i == 0 ? "?" : ", ?");
        }
        sql.append(") VALUES (").append(marks).append(")");
        if (log.isLogTraceEnabled())
            log.logTrace(sql + " " + values);
        PreparedStatement ps = con.prepareStatement(sql.toString());
        try
        {
            // Placeholders are numbered from 1 in the order of the remaining columns.
            for (int i = 0; i < values.size(); i++)
                ps.setObject(i + 1, values.elementAt(i));
            ps.executeUpdate();
        }
        finally
        {
            // Closed even when executeUpdate throws; the exception still propagates.
            ps.close();
        }
    }

    private Hashtable columns(Connection con, String table) throws SQLException
    {
        // The cache outlives the connection, so columns added to a table later are not seen by
        // this service instance.
        Hashtable h = (Hashtable)columns.get(table);
        if (h == null)
        {
            h = new Hashtable();
            // The table name goes to the metadata call as given. Column names are stored
            // upper-cased so that matching against upper-cased field names ignores the database's
            // case.
            ResultSet rs = con.getMetaData().getColumns(null, null, table, null);
            while (rs.next())
                h.put(rs.getString("COLUMN_NAME").toUpperCase(), table);
            rs.close();
            columns.put(table, h);
        }
        return h;
    }

    /** The table server a row's serverClass() names, or null when it names no such class. */
    private synchronized ITableServer tableServer(String serverClass)
    {
        if (serverClass == null)
            return null;
        Object server = tableServers.get(serverClass);
        if (server == null)
        {
            try
            {
                // A class that fails to load or instantiate, or that is not an ITableServer, is
                // cached as Boolean.FALSE.
                Object o = Class.forName(serverClass).newInstance();
                server = o instanceof ITableServer ? o : Boolean.FALSE;
            }
            catch (Throwable t)
            {
                server = Boolean.FALSE;
            }
            tableServers.put(serverClass, server);
        }
        // The FALSE marker gives null, so write falls through to its later routes.
        return server instanceof ITableServer ? (ITableServer)server : null;
    }

    private void post(ITableServer server, Object row) throws SQLException
    {
        try
        {
            server.post(row);
        }
        catch (Exception e)
        {
            // Any table server failure becomes SQLException, so processRecords rolls back the
            // whole batch.
            throw new SQLException("Table server " + server.getName() + " failed: " + e, e);
        }
    }

    private static Object field(Object row, String name) throws SQLException
    {
        try
        {
            // Only public fields are reachable. A missing or inaccessible one raises SQLException
            // and fails the batch.
            return row.getClass().getField(name).get(row);
        }
        catch (Exception e)
        {
            throw new SQLException("No field " + name + " in " + row.getClass().getName());
        }
    }

    /** A value as the corporate (text dated) tables hold it. */
    private static Object text(Object v)
    {
        if (v instanceof LocalDate)
            return format((LocalDateTime)v, false);
        if (v instanceof LocalDateTime)
            return format((LocalDateTime)v, true);
        if (v instanceof LocalTime)
        {
            // Each part is padded to two digits, so 9:05:07 gives 090507.
            DecimalFormat f = new DecimalFormat("00");
            LocalTime t = (LocalTime)v;
            return f.format(t.getHour()) + f.format(t.getMinute()) + f.format(t.getSecond());
        }
        // Values that are not dates or times fall back to the JDBC conversion.
        return sql(v);
    }

    private static String format(LocalDateTime t, boolean time)
    {
        DecimalFormat f = new DecimalFormat("00");
        // The year is printed unpadded, while month, day and time parts get two digits, so month 3
        // becomes 03.
        return t.getYear() + f.format(t.getMonth()) + f.format(t.getDay())
            + (time ? f.format(t.getHour()) + f.format(t.getMinute()) + f.format(t.getSecond()) : "");
    }

    /** A value as JDBC takes it. */
    private static Object sql(Object v)
    {
        if (v instanceof Boolean)
            return new Integer(((Boolean)v).booleanValue() ? 1 : 0);
        // MIN_VALUE of int, short or long marks an unset number. Returning null makes insert drop
        // the column so its default applies.
        if ((v instanceof Integer && ((Integer)v).intValue() == Integer.MIN_VALUE) || (v instanceof Short && ((Short)v).shortValue() == Short.MIN_VALUE)
            || (v instanceof Long && ((Long)v).longValue() == Long.MIN_VALUE))
            return null;
        // Currency becomes a BigDecimal through its scaled number.
        if (v instanceof ICurrency)
            return ((ICurrency)v).scaledNumberValue().toBigDecimal();
        if (v instanceof ScaledNumber)
            return ((ScaledNumber)v).toBigDecimal();
        if (v instanceof LocalDate)
            return new java.sql.Date(((LocalDate)v).getTime());
        if (v instanceof LocalDateTime)
            return new java.sql.Timestamp(((LocalDateTime)v).getTime());
        // Relies on the time's text being in the hh:mm:ss form that Time.valueOf parses; any other
        // form throws IllegalArgumentException.
        if (v instanceof LocalTime)
            return java.sql.Time.valueOf(v.toString());
        if (v instanceof Character)
            return v.toString();
        // Anything else passes to JDBC unchanged. A null value is dropped by insert.
        return v;
    }
}
