/*
 * Builds lookup objects by name and caches them, backed by one shared database and by settings
 * read once from classpath properties files. getLookup takes a concrete class named by a
 * "class.<name>" setting if there is one. Otherwise it resolves the lookup interface and wraps a
 * new Lookup handler in a dynamic proxy. lookupOf keeps a second cache of handlers per record
 * type, which is used when a record reads a reference. setting() loads records.properties on first
 * use and expands each mapping file into "<names>.table" and "<names>.column" settings, so mapped
 * names exist only after that first call. Every method that touches the shared caches is
 * synchronized on the class.
 */
package uk.co.calvanex.system.data;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface.IGenericLookup;
import uk.co.calvanex.system.iface2.ILogHandler;
import uk.co.calvanex.system.query.QQuery;

/**
 * Makes the lookup named "&lt;Stem&gt;Lookup": an object implementing the lookup interface
 * I&lt;Stem&gt;Lookup (found in the packages that records.properties lists, or named there by
 * "lookup.&lt;name&gt;") over the table of the record type it serves.
 * <p>
 * The database is the system property <code>beanstore.lookup.database.url</code>, else
 * <code>beanstore.till.database.url</code>, else <code>jdbc:h2:./data/till;AUTO_SERVER=TRUE</code>
 * (user and password: <code>beanstore.till.database.user</code>/<code>.password</code>, default
 * sa and empty). The till database is made from <code>schema/till.sql</code> and
 * <code>schema/till-seed.sql</code> when it has no tables yet (the scripts are the
 * setting <code>beanstore.lookup.database.init</code>; a lookup database other than the till's
 * runs none unless told). A lookup database other than the till's is taken for the server's
 * (corporate) one: its table and column names and queries are the "corporate" ones (setting
 * <code>beanstore.lookup.database.names</code>).
 */
public class LookupFactory
{
    private static ILogHandler log = IDebug.debug.getLogHandler(LookupFactory.class.getName());

    public static final String DEFAULT_URL = "jdbc:h2:./data/till;AUTO_SERVER=TRUE";
    public static final String TILL_SCRIPTS = "schema/till.sql,schema/till-seed.sql";

    /**
     * Loaded lazily by setting(), which also adds the table and column names taken from the
     * mapping files.
     */
    private static Properties settings;
    private static Properties queries;
    /**
     * Keyed by lookup name. Only a non-null lookup is stored, so a name that failed is tried again
     * on the next call.
     */
    private static Hashtable lookups = new Hashtable();
    /**
     * Keyed by RecordType and separate from lookups, so a proxy lookup and the reference loader of
     * the same type are two different Lookup objects.
     */
    private static Hashtable handlers = new Hashtable();
    private static Database database;

    /** Returns the lookup of that name, or null when there is no such lookup. */
    public static synchronized Object getLookup(String name)
    {
        Object lookup = lookups.get(name);
        if (lookup != null)
            return lookup;
        try
        {
            // An explicit "class.<name>" wins over the interface search. Its class is built
            // through a public no-argument constructor.
            String concrete = setting("class." + name, null);
            if (concrete != null)
                lookup = Class.forName(concrete).newInstance();
            else
            {
                Class iface = lookupInterface(name);
                // The null is not cached, so the interface is searched for again on every call.
                if (iface == null)
                    return null;
                // proxy returns null when the interface yields no record class. In that case
                // nothing is stored.
                lookup = proxy(name, iface);
            }
            if (lookup != null)
                lookups.put(name, lookup);
            return lookup;
        }
        catch (Exception e)
        {
            // Any failure, including opening the database, is logged and reported as "no such
            // lookup".
            log.logError("LookupFactory.getLookup " + name, e);
            return null;
        }
    }

    /** A generic lookup of the name, implementing the interface given. */
    public static Object proxy(String name, Class iface) throws java.sql.SQLException
    {
        Class record = Lookup.recordClass(iface);
        if (record == null)
            return null;
        // Each call makes a fresh handler and opens the shared database if it is not open yet.
        Lookup handler = new Lookup(name, RecordType.get(record), database());
        // A proxy cannot implement two interfaces that declare the same method with incompatible
        // return types, so IGenericLookup is added only when genericFetchQuery finds no clash.
        Class[] ifaces = genericFetchQuery(iface) ? new Class[] { iface, IGenericLookup.class } : new Class[] { iface };
        return Proxy.newProxyInstance(iface.getClassLoader(), ifaces, handler);
    }

    /** True when the interface may also be an IGenericLookup (no clashing fetchQuery(QQuery)). */
    private static boolean genericFetchQuery(Class iface)
    {
        try
        {
            Method m = iface.getMethod("fetchQuery", new Class[] { QQuery.class });
            // An object-array result is taken as compatible. For example, IStore[] gives true,
            // while int[] or a non-array result gives false.
            return m.getReturnType().isArray() && !m.getReturnType().getComponentType().isPrimitive();
        }
        catch (NoSuchMethodException e)
        {
            // The interface declares no fetchQuery(QQuery), so there is nothing to clash with.
            return true;
        }
    }

    /** The lookup that loads records of a type when a reference to one is read. */
    static synchronized Lookup lookupOf(RecordType type) throws VException
    {
        Lookup l = (Lookup)handlers.get(type);
        if (l == null)
        {
            try
            {
                // The handler is named "<stem>Lookup", the same name a proxy lookup of that stem
                // would carry.
                l = new Lookup(type.stem + "Lookup", type, database());
            }
            catch (java.sql.SQLException e)
            {
                throw Database.error("open", e);
            }
            // Stored only after the database opened, so a failed open is retried on the next call.
            handlers.put(type, l);
        }
        return l;
    }

    /** The interface a lookup name stands for. */
    static Class lookupInterface(String name)
    {
        String fq = setting("lookup." + name, null);
        // An explicit "lookup.<name>" is final: if that class cannot be loaded, the result is null
        // and the package search is not tried.
        if (fq != null)
            return load(fq);
        // For example, the name StoreLookup is searched as IStoreLookup in each listed package.
        return find("I" + name);
    }

    /** The data interface of a stem (Store -> IStore). */
    static Class recordInterface(String stem)
    {
        return find("I" + stem);
    }

    private static Class find(String simpleName)
    {
        // The first package holding the class wins. With no "packages" setting the split yields
        // one empty entry, so the only attempt is a name starting with "." that cannot load, and
        // the result is null.
        String[] packages = setting("packages", "").split(",");
        for (int i = 0; i < packages.length; i++)
        {
            Class c = load(packages[i].trim() + "." + simpleName);
            if (c != null)
                return c;
        }
        return null;
    }

    private static Class load(String name)
    {
        try
        {
            // Only ClassNotFoundException becomes null. Linkage and initializer errors propagate
            // to the caller.
            return Class.forName(name);
        }
        catch (ClassNotFoundException e)
        {
            return null;
        }
    }

    /** The database of the lookups. */
    public static synchronized Database database() throws java.sql.SQLException
    {
        if (database == null)
        {
            String lookupUrl = System.getProperty("beanstore.lookup.database.url");
            // The lookup URL takes precedence over the till URL, which in turn takes precedence
            // over DEFAULT_URL.
            String url = lookupUrl != null ? lookupUrl : System.getProperty("beanstore.till.database.url", DEFAULT_URL);
            // User and password always come from the till properties, even when a separate lookup
            // URL is set.
            database = new Database(url, System.getProperty("beanstore.till.database.user", "sa"),
                System.getProperty("beanstore.till.database.password", ""), true,
                System.getProperty("beanstore.lookup.database.names", lookupUrl == null ? "" : "corporate"));
            // The default scripts run only when no lookup URL was given, that is, for the till
            // database.
            database.init(System.getProperty("beanstore.lookup.database.init", lookupUrl == null ? TILL_SCRIPTS : ""));
        }
        return database;
    }

    /** A setting of records.properties (keys, indexes, table and column names, lookup names). */
    public static synchronized String setting(String key, String def)
    {
        if (settings == null)
        {
            // A missing resource yields an empty Properties object, so every lookup then falls
            // back to its default.
            settings = properties("uk/co/calvanex/system/data/records.properties");
            String[] mapped = settings.getProperty("mappings", "").split(",");
            for (int i = 0; i < mapped.length; i++)
                if (mapped[i].trim().length() > 0)
                    map(mapped[i].trim(), settings.getProperty(mapped[i].trim() + ".mapping"));
        }
        return settings.getProperty(key, def);
    }

    /** A setting for a database of the names given, else the plain setting. */
    static String setting(String names, String key, String def)
    {
        // For example, names "corporate" and key "table.Store" read "corporate.table.Store", then
        // "table.Store", then def. Empty names read only the plain key.
        return names.length() == 0 ? setting(key, def) : setting(names + "." + key, setting(key, def));
    }

    /**
     * Takes the table and column names of a database from a file of lines
     * "&lt;Stem&gt;Data=&lt;TABLE&gt; &lt;property&gt;:&lt;COLUMN&gt; ...", the columns of "*" holding for every line.
     */
    private static void map(String names, String resource)
    {
        Properties p = properties(resource);
        // The "*" line supplies columns that are appended to every row. Because they are set after
        // the row's own columns, "*" wins when both map the same property.
        String all = p.getProperty("*", "");
        for (Enumeration e = p.keys(); e.hasMoreElements();)
        {
            String row = (String)e.nextElement();
            // Rows not ending in "Data", including "*" itself, are skipped.
            if (!row.endsWith("Data"))
                continue;
            String stem = row.substring(0, row.length() - 4);
            // For example, "StoreData=STORE_T id:STORE_ID" with "*" set to "version:VER" gives
            // <names>.table.Store=STORE_T, <names>.column.Store.id=STORE_ID and
            // <names>.column.Store.version=VER.
            String[] parts = (p.getProperty(row) + " " + all).trim().split("\\s+");
            settings.setProperty(names + ".table." + stem, parts[0]);
            for (int i = 1; i < parts.length; i++)
                settings.setProperty(names + ".column." + stem + "." + parts[i].substring(0, parts[i].indexOf(':')), parts[i].substring(parts[i].indexOf(':') + 1));
        }
    }

    /** The SQL of a numbered query ("&lt;Stem&gt;.&lt;n&gt;") for a database of the names given, or null. */
    static synchronized String query(String names, String key)
    {
        if (queries == null)
            queries = properties("uk/co/calvanex/system/data/queries.properties");
        // A names-specific query is preferred. The plain key is the fallback, and it is also used
        // when names is empty.
        String sql = names.length() == 0 ? null : queries.getProperty(names + "." + key);
        return sql != null ? sql : queries.getProperty(key);
    }

    /** The stems of the further statements of a numbered query ("&lt;Stem&gt;.&lt;n&gt;.&lt;Other&gt;"). */
    static synchronized Vector queryParts(String names, String key)
    {
        // The key is prefixed only when the names-specific SQL exists, so the parts come from the
        // same variant that query() returned.
        if (names.length() > 0 && query(names, key) != null && queries.getProperty(names + "." + key) != null)
            key = names + "." + key;
        Vector v = new Vector();
        for (Enumeration e = queries.keys(); e.hasMoreElements();)
        {
            String k = (String)e.nextElement();
            // Only keys exactly one level deeper match. With key "Store.1", "Store.1.Address"
            // gives "Address", but "Store.1.Address.x" and "Store.10.Item" do not match.
            if (k.startsWith(key + ".") && k.indexOf('.', key.length() + 1) < 0)
                v.addElement(k.substring(key.length() + 1));
        }
        // Properties enumerate in no fixed order, so the stems are sorted alphabetically to give a
        // stable statement order.
        java.util.Collections.sort(v);
        return v;
    }

    private static Properties properties(String resource)
    {
        Properties p = new Properties();
        try
        {
            // The resource is resolved through the class loader. When it is absent, the empty
            // Properties object is returned.
            InputStream in = LookupFactory.class.getClassLoader().getResourceAsStream(resource);
            if (in != null)
            {
                p.load(in);
                in.close();
            }
        }
        catch (java.io.IOException e)
        {
            // After an IOException, whatever had been loaded is still returned.
            log.logError("LookupFactory " + resource, e);
        }
        return p;
    }
}
