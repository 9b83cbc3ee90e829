/*
 * Implements lookup interfaces dynamically: invoke dispatches on the called method's name and
 * turns each call into SQL over the table its record type maps to under the database's names
 * prefix. Reads go through select, query, condition or fetchRecord, which build the statement and
 * parameter list, run it through Database.query and turn the row Hashtables into records for
 * interface types or row objects for server row classes. Writes go through insert, update, delete
 * and post, which use only the type's columns that the table actually has. The same instance
 * serves proxy calls and DataServer's direct calls to select, query and the write methods.
 */
package uk.co.calvanex.system.data;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.query.QCondition;
import uk.co.calvanex.system.query.QConstants;
import uk.co.calvanex.system.query.QField;
import uk.co.calvanex.system.query.QQuery;

/**
 * The generic lookup: serves any I&lt;Stem&gt;Lookup interface over the table of its record
 * type. fetchEqual takes the key properties (records.properties "key.&lt;Stem&gt;") in order;
 * fetchBy&lt;Prop&gt; selects on a property (a reference by its key columns) or on an index
 * ("index.&lt;Stem&gt;.&lt;prop&gt;"); fetchQuery runs the numbered SQL of queries.properties;
 * fetchRecord steps through the records in key order.
 */
public class Lookup implements InvocationHandler, QConstants
{
    /**
     * Indexed by the QCondition operator code, so the order must follow those codes; LIKE carries
     * its own spaces because none are added around operators.
     */
    private static final String[] OPERATORS = { "=", "<>", ">=", ">", "<=", "<", " LIKE " };

    private String name;
    /**
     * Package-private so DataServer can read the stem and pass the type on.
     */
    RecordType type;
    private Database db;
    private String table;
    private boolean forceRemote;

    public Lookup(String name, RecordType type, Database db)
    {
        this.name = name;
        this.type = type;
        this.db = db;
        // Resolved once from the names prefix; every statement uses this table name.
        table = type.table(db.getNames());
    }

    private String col(String name)
    {
        return type.column(db.getNames(), name);
    }

    /** The record type that a lookup interface serves: what its fetch methods return. */
    static Class recordClass(Class lookup)
    {
        // Returns the first fetch method's return type, or its array component, that RecordType
        // counts as a reference; null when there is none.
        Method[] ms = lookup.getMethods();
        for (int i = 0; i < ms.length; i++)
        {
            Class c = ms[i].getReturnType();
            if (c.isArray())
                c = c.getComponentType();
            if (ms[i].getName().startsWith("fetch") && RecordType.isReference(c))
                return c;
        }
        return null;
    }

    public Object invoke(Object proxy, Method m, Object[] args) throws Throwable
    {
        String n = m.getName();
        // Methods without parameters arrive with null args; an empty array lets the branches below
        // index it uniformly.
        Object[] a = args == null ? new Object[0] : args;
        Class rt = m.getReturnType();
        if (n.equals("getName")) return name;
        if (n.equals("toString")) return name;
        // Object methods are answered by the proxy's identity, so two proxies over the same table
        // are never equal.
        if (n.equals("hashCode")) return new Integer(System.identityHashCode(proxy));
        if (n.equals("equals")) return Boolean.valueOf(proxy == a[0]);
        if (n.equals("setForceRemote")) { forceRemote = ((Boolean)a[0]).booleanValue(); return null; }
        if (n.equals("fetchEmpty")) return Record.create(type);
        if (n.equals("fetchEqual"))
        {
            Hashtable key = type.keyValues(type.keys, a);
            // When keyValues yields no key columns, null is returned instead of running an
            // unfiltered select.
            return key.isEmpty() ? null : first(select(key, false));
        }
        if (n.equals("fetchAll")) return array(rt, select(new Hashtable(), false));
        // Only the single-QQuery form is handled; other fetchQuery signatures fall through to the
        // unsupported exception.
        if (n.equals("fetchQuery") && a.length == 1 && a[0] instanceof QQuery)
            return array(rt, query((QQuery)a[0], false));
        // rawFetchQuery returns the Vector itself, including the rows of the further statements of
        // other types.
        if (n.equals("rawFetchQuery")) return query((QQuery)a[0], true);
        if (n.equals("fetchCondition")) return array(rt, condition((QCondition)a[0]));
        if (n.equals("fetchRecord")) return fetchRecord(((Number)a[0]).intValue(), Record.of(a[1]));
        if (n.equals("insert")) { insert(Record.of(a[0])); return null; }
        if (n.equals("update")) { update(Record.of(a[0])); return null; }
        if (n.equals("delete")) { delete(Record.of(a[0])); return null; }
        if (n.equals("post")) { post(Record.of(a[0])); return null; }
        if (n.equals("deleteAll")) { db.update("DELETE FROM " + table, new Vector()); return null; }
        if (n.startsWith("fetchBy") && n.length() > 7)
        {
            // "fetchByHwIdentifier" gives property "hwIdentifier"; the index setting may list
            // several comma-separated properties that the arguments fill in order.
            String p = RecordType.decapitalize(n.substring(7));
            String index = LookupFactory.setting("index." + type.stem + "." + p, p);
            Vector rows = select(type.keyValues(index.split(","), a), false);
            if (p.equals("hwIdentifier") && rows.size() > 0)
                DataServer.map(rows, db);
            // The declared return type decides between all rows as an array and only the first
            // row, or null.
            return rt.isArray() ? array(rt, rows) : first(rows);
        }
        throw new VException(name + "." + n + " is not supported");
    }

    private static Object first(Vector v)
    {
        return v.size() == 0 ? null : v.elementAt(0);
    }

    private Object array(Class rt, Vector v)
    {
        // Non-array return types get an Object[]; otherwise the array has the declared component
        // type, so the proxy can return it as the interface's array type.
        Class c = rt.isArray() ? rt.getComponentType() : Object.class;
        Object[] r = (Object[])Array.newInstance(c, v.size());
        for (int i = 0; i < r.length; i++)
            r[i] = v.elementAt(i);
        return r;
    }

    private String order(boolean descending)
    {
        StringBuffer s = new StringBuffer();
        // Example: key columns storeId and tillId give " ORDER BY " then their mapped columns
        // joined by a comma, each followed by " DESC" when descending.
        for (int i = 0; i < type.keyColumns.size(); i++)
            s.append(i == 0 ? " ORDER BY " : ",").append(col((String)type.keyColumns.elementAt(i))).append(descending ? " DESC" : "");
        return s.toString();
    }

    private String where(Hashtable h, Vector params)
    {
        StringBuffer s = new StringBuffer();
        // Hashtable order is unspecified, but each column and its value are appended in the same
        // step, so marks and params stay aligned; an empty Hashtable gives no WHERE and so all
        // rows.
        for (Enumeration e = h.keys(); e.hasMoreElements();)
        {
            String c = (String)e.nextElement();
            s.append(s.length() == 0 ? " WHERE " : " AND ").append(col(c)).append("=?");
            params.addElement(h.get(c));
        }
        return s.toString();
    }

    /** Makes records of the rows read (server rows when the type is a row class). */
    private Vector records(Vector rows) throws VException
    {
        for (int i = 0; i < rows.size(); i++)
            rows.setElementAt(type.type.isInterface() ? Record.create(type, (Hashtable)rows.elementAt(i)) : row((Hashtable)rows.elementAt(i)), i);
        return rows;
    }

    private Object row(Hashtable values) throws VException
    {
        try
        {
            Object row = type.type.newInstance();
            // Each value key must be a public field of the row class; a missing field or a wrong
            // type fails the whole row with VException.
            for (Enumeration e = values.keys(); e.hasMoreElements();)
            {
                String f = (String)e.nextElement();
                type.type.getField(f).set(row, values.get(f));
            }
            return row;
        }
        catch (Exception e)
        {
            throw new VException("Cannot make " + type.type.getName() + ": " + e, e);
        }
    }

    /** The records whose columns equal the values given, in key order. */
    Vector select(Hashtable h, boolean descending) throws VException
    {
        Vector params = new Vector();
        String sql = "SELECT * FROM " + table + where(h, params) + order(descending);
        return records(db.query(type, sql, params));
    }

    /** The record with these key (flattened column) values, or null. */
    Object fetchByColumns(Hashtable key) throws VException
    {
        return first(select(key, false));
    }

    /**
     * Runs query number n of the record type: "&lt;Stem&gt;.&lt;n&gt;" in queries.properties. With
     * all set, the rows of the further statements "&lt;Stem&gt;.&lt;n&gt;.&lt;OtherStem&gt;" follow,
     * as records of their own types. Only as many parameters as the SQL has '?' are used.
     */
    Vector query(QQuery q, boolean all) throws VException
    {
        String key = type.stem + "." + q.getQueryNumber();
        // The further statements below reuse the same parameters as the main one.
        Vector v = records(runQuery(type, LookupFactory.query(db.getNames(), key), q.getParameters()));
        Vector parts = LookupFactory.queryParts(db.getNames(), key);
        for (int i = 0; all && i < parts.size(); i++)
        {
            String other = (String)parts.elementAt(i);
            // Other rows become records when this lookup serves an interface, else row objects
            // from this lookup's row package.
            Lookup l = new Lookup(other + "Lookup", RecordType.get(type.type.isInterface() ? LookupFactory.recordInterface(other) : rowClass(other)), db);
            v.addAll(l.records(runQuery(l.type, LookupFactory.query(db.getNames(), key + "." + other), q.getParameters())));
        }
        return v;
    }

    /** The server row class of a stem, in the package of this lookup's rows. */
    private Class rowClass(String stem) throws VException
    {
        try
        {
            return Class.forName(type.type.getPackage().getName() + "." + stem + "Data");
        }
        catch (ClassNotFoundException e)
        {
            throw new VException("No rows " + stem, e);
        }
    }

    private Vector runQuery(RecordType t, String sql, Object[] p) throws VException
    {
        if (sql == null)
            throw new VException("No query " + t.stem + " " + name);
        Vector params = new Vector();
        // Counts '?' characters: SQL with three marks and parameters (a, b) binds a, b, null, and
        // any parameter beyond the marks is ignored.
        for (int i = sql.indexOf('?'); i >= 0; i = sql.indexOf('?', i + 1))
            params.addElement(params.size() < p.length ? p[params.size()] : null);
        return db.query(t, sql, params);
    }

    /** fetchCondition: fields name record interfaces (IXxx) and their properties. */
    private Vector condition(QCondition c) throws VException
    {
        Vector params = new Vector();
        Hashtable tables = new Hashtable();
        // tables is used as a set of table names for the FROM list; this lookup's table is always
        // present and listed first.
        tables.put(table, table);
        String w = condition(c, params, tables);
        StringBuffer from = new StringBuffer(table);
        for (Enumeration e = tables.keys(); e.hasMoreElements();)
        {
            String t = (String)e.nextElement();
            if (!t.equals(table))
                from.append(',').append(t);
        }
        // Extra tables are joined by comma only, so the condition must relate them; only this
        // table's columns are selected.
        return records(db.query(type, "SELECT " + table + ".* FROM " + from + " WHERE " + w + order(false), params));
    }

    private String condition(QCondition c, Vector params, Hashtable tables)
    {
        // A condition whose left side is a condition combines both sides with OR for the OR code
        // and AND for any other, parenthesised so precedence follows the tree.
        if (c.getLeft() instanceof QCondition)
            return "(" + condition((QCondition)c.getLeft(), params, tables) + (c.getOperator() == OR ? " OR " : " AND ")
                + condition((QCondition)c.getRight(), params, tables) + ")";
        String left = field((QField)c.getLeft(), tables);
        // A field on the right compares two columns; any other right value becomes a bound
        // parameter.
        if (c.getRight() instanceof QField)
            return left + OPERATORS[c.getOperator()] + field((QField)c.getRight(), tables);
        params.addElement(c.getRight());
        return left + OPERATORS[c.getOperator()] + "?";
    }

    /** The column of a field (a reference by its single key column), its table added to those given. */
    private String field(QField f, Hashtable tables)
    {
        String stem = f.getRecordName().startsWith("I") ? f.getRecordName().substring(1) : f.getRecordName();
        Class c = LookupFactory.recordInterface(stem);
        RecordType t = c == null ? null : RecordType.get(c);
        String name = f.getPropertyName();
        // A property held in exactly one column, such as a reference with a single key column, is
        // replaced by that column's name; otherwise the property name is kept.
        if (t != null && t.columnsOf(new String[] { name }).size() == 1)
            name = (String)t.columnsOf(new String[] { name }).elementAt(0);
        // Table and column come from the names-prefixed settings, defaulting to the upper-cased
        // stem and name.
        String table = LookupFactory.setting(db.getNames(), "table." + stem, stem.toUpperCase());
        tables.put(table, table);
        return table + "." + LookupFactory.setting(db.getNames(), "column." + stem + "." + name, name.toUpperCase());
    }

    /**
     * fetchRecord: mode 2 (first) and 4 (last) find the first or last record whose leading
     * key columns equal those set in the record given (a number 0, the value of a primitive never
     * set, as in "detail number 0": from the first detail, counts as not set); 3 (equal) the record of its key;
     * 0 (next) and 1 (previous) step on from the record given within the same leading key
     * columns. Returns null when there is no such record.
     */
    private Object fetchRecord(int mode, Record r) throws VException
    {
        Vector keys = type.keyColumns;
        int prefix = 0;
        // Example with key columns (storeId, tillId, number) and a record holding 5, 2 and 0: the
        // loop stops at number, so prefix is 2 and mode 2 selects rows with storeId 5 and tillId 2
        // in ascending order, taking the first.
        if (mode == 2 || mode == 4)
            while (prefix < keys.size() && r.values.get(keys.elementAt(prefix)) != null
                && !(r.values.get(keys.elementAt(prefix)) instanceof Number && ((Number)r.values.get(keys.elementAt(prefix))).doubleValue() == 0))
                prefix++;
        else
            prefix = mode == 3 ? keys.size() : r.prefix >= 0 && r.prefix < keys.size() ? r.prefix : Math.max(keys.size() - 1, 0);
        Vector params = new Vector();
        StringBuffer w = new StringBuffer();
        for (int i = 0; i < prefix; i++)
        {
            w.append(i == 0 ? " WHERE " : " AND ").append(col((String)keys.elementAt(i))).append("=?");
            params.addElement(r.values.get(keys.elementAt(i)));
        }
        if ((mode == 0 || mode == 1) && prefix < keys.size())
        {
            StringBuffer cols = new StringBuffer(), marks = new StringBuffer();
            for (int i = prefix; i < keys.size(); i++)
            {
                cols.append(i == prefix ? "" : ",").append(col((String)keys.elementAt(i)));
                marks.append(i == prefix ? "?" : ",?");
                params.addElement(r.values.get(keys.elementAt(i)));
            }
            // Continuing the example with prefix 2, mode 0 adds AND (number column)>(?) with the
            // record's number, so the first ascending row is the next detail of that store and
            // till; mode 1 uses < with descending order.
            w.append(prefix == 0 ? " WHERE " : " AND ").append("(" + cols + ")").append(mode == 0 ? ">" : "<").append("(" + marks + ")");
        }
        // FETCH FIRST 1 ROWS ONLY is standard SQL row limiting, so the database must support that
        // clause.
        Vector rows = db.query(type, "SELECT * FROM " + table + w + order(mode == 1 || mode == 4) + " FETCH FIRST 1 ROWS ONLY", params);
        if (rows.size() == 0)
            return null;
        Object o = Record.create(type, (Hashtable)rows.elementAt(0));
        // The prefix travels with the returned record, so a following next or previous call keeps
        // the same leading columns.
        Record.of(o).prefix = prefix;
        return o;
    }

    private Hashtable keyOf(Record r)
    {
        // Only non-null key values are included, so a partial key shows up as a smaller Hashtable.
        Hashtable h = new Hashtable();
        for (int i = 0; i < type.keyColumns.size(); i++)
        {
            Object v = r.values.get(type.keyColumns.elementAt(i));
            if (v != null)
                h.put(type.keyColumns.elementAt(i), v);
        }
        return h;
    }

    void delete(Record r) throws VException
    {
        Vector params = new Vector();
        Hashtable key = keyOf(r);
        // Every key column must be set, so a delete never removes more than the one keyed row.
        if (key.size() < type.keyColumns.size())
            throw new VException(VException.INVALID_KEY);
        db.update("DELETE FROM " + table + where(key, params), params);
    }

    /** Inserts the record; a missing single numeric key (an id) is generated and written back. */
    void insert(Record r) throws VException
    {
        // Only an unset single key column that is not a String is generated.
        if (type.keyColumns.size() == 1 && r.values.get(type.keyColumns.elementAt(0)) == null)
        {
            String k = (String)type.keyColumns.elementAt(0);
            Class c = (Class)type.columnTypes.get(k);
            if (c != String.class)
            {
                // COALESCE makes an empty table start at 1; with highest id 41 the new row gets
                // 42, written into r.values so the caller's record carries it.
                Vector rows = db.query(type, "SELECT COALESCE(MAX(" + col(k) + "),0)+1 AS " + col(k) + " FROM " + table, new Vector());
                r.values.put(k, ((Hashtable)rows.elementAt(0)).get(k));
            }
        }
        // Upper-case column names of the table; type columns the table lacks are left out of the
        // statement.
        Hashtable cols = present();
        StringBuffer names = new StringBuffer(), marks = new StringBuffer();
        Vector params = new Vector();
        for (int i = 0; i < type.columns.size(); i++)
        {
            String c = (String)type.columns.elementAt(i);
            if (cols.get(col(c).toUpperCase()) == null)
                continue;
            names.append(params.size() == 0 ? "" : ",").append(col(c));
            marks.append(params.size() == 0 ? "?" : ",?");
            Object v = r.values.get(c);
            // Unset columns get RecordType.empty of their type instead of SQL NULL.
            params.addElement(v != null ? v : RecordType.empty((Class)type.columnTypes.get(c)));
        }
        db.update("INSERT INTO " + table + " (" + names + ") VALUES (" + marks + ")", params);
    }

    /** Updates the record of its key; VException INVALID_KEY when there is none. */
    void update(Record r) throws VException
    {
        Hashtable cols = present();
        Hashtable key = keyOf(r);
        StringBuffer set = new StringBuffer();
        Vector params = new Vector();
        for (int i = 0; i < type.columns.size(); i++)
        {
            String c = (String)type.columns.elementAt(i);
            // Key columns with values form the WHERE, not the SET, and columns the table lacks are
            // skipped.
            if (key.get(c) != null || cols.get(col(c).toUpperCase()) == null)
                continue;
            set.append(params.size() == 0 ? " SET " : ",").append(col(c)).append("=?");
            Object v = r.values.get(c);
            params.addElement(v != null ? v : RecordType.empty((Class)type.columnTypes.get(c)));
        }
        // params already holds the SET values and where appends the key values after them,
        // matching the order of the marks; an empty key or zero rows changed counts as no record,
        // which post relies on.
        if (key.isEmpty() || db.update("UPDATE " + table + set + where(key, params), params) == 0)
            throw new VException(VException.INVALID_KEY);
    }

    void post(Record r) throws VException
    {
        try
        {
            update(r);
        }
        catch (VException e)
        {
            // Only the no-such-record error falls through to an insert; any other failure,
            // including a constraint error, is rethrown.
            if (!VException.INVALID_KEY.equals(e.getMessage()))
                throw e;
            insert(r);
        }
    }

    private Hashtable present() throws VException
    {
        try
        {
            return db.columns(table);
        }
        catch (java.sql.SQLException e)
        {
            // Reported through Database.error with the table name in place of SQL, so it is logged
            // and wrapped as a VException.
            throw Database.error(table, e);
        }
    }
}
