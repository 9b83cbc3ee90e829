/*
 * Serves the data requests of one transaction against one Database: each fetch or post first asks
 * tableServer whether the name maps to a dedicated ITableServer and delegates when it does,
 * otherwise it uses a generic Lookup over the row class that rows derives from the name. Table
 * servers are created once per name and cached, while the current instance's mapping data is
 * pushed into them on every use. A hardware-identifier fetch also records the till's company and
 * store as mapping data, and commit ends the unit of work, rolling back when it fails.
 */
package uk.co.calvanex.system.data;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.Hashtable;
import java.util.Vector;

import uk.co.calvanex.system.base.server.BasicSQLServer;
import uk.co.calvanex.system.engine.MappingData;
import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.factory2.DataManagerFactory;
import uk.co.calvanex.system.factory2.InstanceThread;
import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface.IFlattened;
import uk.co.calvanex.system.iface.IMappingData;
import uk.co.calvanex.system.iface.server.IServer;
import uk.co.calvanex.system.iface.server.IServerEx;
import uk.co.calvanex.system.iface.server.ITableServer;
import uk.co.calvanex.system.iface2.ILogHandler;
import uk.co.calvanex.system.query.QQuery;

/**
 * The server of one transaction. A name given to it stands either for a table server
 * (records.properties "server.&lt;name&gt;=class", or a class name as rows' serverClass() give)
 * or for rows of the generic tables: ".&lt;Stem&gt;[&lt;Index&gt;]" reads table &lt;STEM&gt; into
 * uk.co.calvanex.beanstore.server.&lt;Stem&gt;Data rows, public fields = columns. Keys are
 * "serverKey.&lt;Stem&gt;" (else the record's key), fetchBy indexes "serverIndex.&lt;Stem&gt;.&lt;index&gt;"
 * or "index.&lt;Stem&gt;.&lt;index&gt;" (else the property of that name), queries those of queries.properties.
 */
public class DataServer implements IServer
{
    private static ILogHandler log = IDebug.debug.getLogHandler(DataServer.class.getName());

    private Database db;
    /**
     * Name to ITableServer, or Boolean.FALSE for names already found to mean generic rows, so the
     * setting lookup and Class.forName are not repeated for them.
     */
    private Hashtable servers = new Hashtable();

    public DataServer(Database db)
    {
        this.db = db;
    }

    /** The table server of a name (a class name is one), or null when it stands for generic rows. */
    private synchronized ITableServer tableServer(String name)
    {
        Object s = servers.get(name);
        if (s == null)
        {
            // Without a setting, a name with a dot after its first character is taken as a class
            // name; generic names such as ".SessionEvent" start with the dot, so indexOf gives 0
            // and no class is tried.
            String c = LookupFactory.setting("server." + name, name.indexOf('.') > 0 ? name : null);
            try
            {
                s = c == null ? null : Class.forName(c).newInstance();
            }
            catch (Exception e)
            {
                // A class that cannot be loaded or made is only logged; s stays null and is cached
                // as Boolean.FALSE below, so the name is served as generic rows from then on.
                log.logError("DataServer no table server " + c, e);
            }
            if (!(s instanceof ITableServer))
                s = Boolean.FALSE;
            else
            {
                ((ITableServer)s).setDatabaseServer(db);
                if (s instanceof BasicSQLServer)
                {
                    ((BasicSQLServer)s).setName(name);
                    ((BasicSQLServer)s).init();
                }
            }
            servers.put(name, s);
        }
        // Set on every call, not only at creation, because the mapping belongs to whichever
        // instance the calling thread is serving.
        if (s instanceof BasicSQLServer)
            ((BasicSQLServer)s).setMapping(mapping());
        return s instanceof ITableServer ? (ITableServer)s : null;
    }

    /** The mapping data of the current instance's root data, or null. */
    static IServerEx mapping()
    {
        // Without an instance bound to the calling thread there is no root data to read.
        if (InstanceThread.currentInstance() == null)
            return null;
        IMappingData m = DataManagerFactory.findDataManager(InstanceThread.currentInstance()).getRootData().getMappingData();
        return m instanceof IServerEx ? (IServerEx)m : null;
    }

    /** The generic lookup over the rows a name stands for (".SessionEventSession": SessionEventData). */
    private Lookup rows(String name) throws VException
    {
        String stem = name.startsWith(".") ? name.substring(1) : name;
        String pkg = LookupFactory.setting("serverData.package", "uk.co.calvanex.beanstore.server");
        // Strips trailing capitalised words until a class is found: ".SessionEventSession" tries
        // SessionEventSessionData, then cuts back to the last upper-case letter and tries
        // SessionEventData; when the cut reaches index 0 the stem becomes empty and the VException
        // below follows.
        while (stem.length() > 0)
        {
            try
            {
                return new Lookup(name, RecordType.get(Class.forName(pkg + "." + stem + "Data")), db);
            }
            catch (ClassNotFoundException e)
            {
                int i = stem.length() - 1;
                while (i > 0 && !Character.isUpperCase(stem.charAt(i)))
                    i--;
                stem = stem.substring(0, i);
            }
        }
        throw new VException("No rows for " + name);
    }

    /** The type that knows a stem's properties: its data interface when there is one. */
    private static RecordType keyType(RecordType rows)
    {
        Class c = LookupFactory.recordInterface(rows.stem);
        return c == null ? rows : RecordType.get(c);
    }

    public Object fetchEqual(String name, Object[] key) throws VException
    {
        ITableServer ts = tableServer(name);
        if (ts != null)
            return ts.fetchEqual(name, key);
        Lookup l = rows(name);
        // A comma-separated serverKey setting overrides the key property names, which take the key
        // array's values in order.
        String k = LookupFactory.setting("serverKey." + l.type.stem, null);
        RecordType t = keyType(l.type);
        // keyValues of the stem's data interface pairs the key names with the values given; only
        // the first matching row is returned, null when none.
        Vector v = l.select(t.keyValues(k == null ? t.keys : k.split(","), key), false);
        return v.size() == 0 ? null : v.elementAt(0);
    }

    public Vector fetchBy(String name, String index, Object key) throws VException
    {
        ITableServer ts = tableServer(name);
        if (ts != null)
            return ts.fetchBy(name, index, key);
        Lookup l = rows(name);
        // Falls back from the serverIndex setting to the index setting to the index name itself,
        // so an unconfigured index "storeId" selects on property storeId.
        String[] props = LookupFactory.setting("serverIndex." + l.type.stem + "." + index,
            LookupFactory.setting("index." + l.type.stem + "." + index, index)).split(",");
        // A single key object is wrapped into a one-element array so it pairs with the first index
        // property.
        Hashtable h = keyType(l.type).keyValues(props, key instanceof Object[] ? (Object[])key : new Object[] { key });
        Vector v = l.select(h, false);
        // The second select reads the same rows as records of the data interface, which map reads
        // through Record.of, instead of the row objects returned to the caller.
        if (index.equals("hwIdentifier") && v.size() > 0)
            map(new Lookup(name, keyType(l.type), db).select(h, false), db);
        return v;
    }

    /**
     * Tills found by their hardware identifier set the current instance's mapping data: the
     * company and store of the first till's store parameters (records as the lookups give them).
     */
    static void map(Vector tills, Database db) throws VException
    {
        Hashtable key = new Hashtable();
        // Only the first till counts; with no store id or no current instance the mapping data is
        // left unchanged.
        Object store = Record.of(tills.elementAt(0)).column("storeParamsId");
        if (store == null || InstanceThread.currentInstance() == null)
            return;
        key.put("id", store);
        Vector v = new Lookup("StoreLookup", RecordType.get(LookupFactory.recordInterface("Store")), db).select(key, false);
        Record r = v.size() == 0 ? null : Record.of(v.elementAt(0));
        if (r != null)
            DataManagerFactory.findDataManager(InstanceThread.currentInstance()).getRootData().setMappingData(new MappingData(
                (String)r.column("companyCode"), (String)r.column("storeCode"), null, (BigDecimal)RecordType.convert(store, BigDecimal.class)));
    }

    public Vector fetchQuery(String name, QQuery query) throws VException
    {
        ITableServer ts = tableServer(name);
        if (ts != null)
            return ts.fetchQuery(name, query);
        return rows(name).query(query, true);
    }

    public void postData(Vector posts) throws VException
    {
        for (int i = 0; i < posts.size(); i++)
        {
            Object row = posts.elementAt(i);
            // Rows that are not IFlattened carry no action or server and are skipped.
            if (!(row instanceof IFlattened))
                continue;
            IFlattened f = (IFlattened)row;
            ITableServer ts = tableServer(f.serverClass());
            int action = f.action();
            if (ts == null)
            {
                // The simple class name becomes the generic name: "SessionEventData" first tries
                // SessionEventDataData, then rows cuts it back to "SessionEvent" and finds
                // SessionEventData.
                Lookup l = rows(row.getClass().getName().substring(row.getClass().getName().lastIndexOf('.') + 1));
                Record r = new Record(l.type);
                r.values = values(row);
                // Action codes: 1 delete, 2 update, 3 insert, 4 post (update, else insert); any
                // other code does nothing in either branch.
                if (action == 1) l.delete(r);
                else if (action == 2) l.update(r);
                else if (action == 3) l.insert(r);
                else if (action == 4) l.post(r);
            }
            else if (action == 1) ts.delete(row);
            else if (action == 2) ts.update(row);
            else if (action == 3) ts.insert(row);
            else if (action == 4) ts.post(row);
        }
    }

    /**
     * Collects the row's public instance fields as column values; names starting with "_" and null
     * fields are left out, so Lookup's insert and update write the empty value of their type for
     * them.
     */
    private static Hashtable values(Object row) throws VException
    {
        Hashtable h = new Hashtable();
        Field[] fs = row.getClass().getFields();
        try
        {
            for (int i = 0; i < fs.length; i++)
                if (!Modifier.isStatic(fs[i].getModifiers()) && !fs[i].getName().startsWith("_") && fs[i].get(row) != null)
                    h.put(fs[i].getName(), fs[i].get(row));
        }
        catch (IllegalAccessException e)
        {
            throw new VException(e.getMessage(), e);
        }
        return h;
    }

    public void commit() throws VException
    {
        try
        {
            db.commit();
        }
        catch (java.sql.SQLException e)
        {
            // Rolls back before rethrowing so the connection keeps no half-done unit of work and
            // Database's written flag is cleared.
            db.rollback();
            throw new VException(e.getMessage(), e);
        }
    }
}
