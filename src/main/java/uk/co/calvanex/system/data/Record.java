/*
 * Each record is a Record handler behind a java.lang.reflect.Proxy that implements the type's data
 * interface together with IData, ICloneable and ILookupDataEx. Plain data lives in values, keyed
 * by flattened column name. Records loaded for reference properties are cached in references, and
 * set keeps the reference's key columns in values in step with them. invoke dispatches on method
 * name and argument count: equals and hashCode use only the key columns, getters convert stored
 * values to the declared type, and a reference is fetched through LookupFactory.lookupOf on first
 * read. RecordType supplies the column names, types and conversions.
 */
package uk.co.calvanex.system.data;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Enumeration;
import java.util.Hashtable;

import uk.co.calvanex.system.base.server.ILookupDataEx;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;
import uk.co.calvanex.util.ICloneable;

/**
 * One record: a proxy for its data interface over a table of flattened column values
 * (see {@link RecordType}). Getters and setters read and write the values; a referenced
 * record is loaded by its key columns the first time it is read. Records also answer
 * getValue(path), toHashtable, fromHashtable, clone, equals and toServerData.
 */
public class Record implements InvocationHandler
{
    private static ILogHandler log = IDebug.debug.getLogHandler(Record.class.getName());

    RecordType type;
    /**
     * Maps a flattened column name to its converted value. A null is never stored; a missing entry
     * stands for null.
     */
    Hashtable values = new Hashtable();
    /**
     * Maps a reference property name to the record object held or loaded for it (a proxy or a
     * holder).
     */
    private Hashtable references = new Hashtable();
    /** The number of leading key columns that fetchRecord steps within. */
    int prefix = -1;

    Record(RecordType type)
    {
        this.type = type;
    }

    /** A new empty record of the type. */
    public static Object create(RecordType type)
    {
        return create(type, new Hashtable());
    }

    /** A record class of its own (see records.properties "recordClass.") that holds a generic record. */
    public interface Holder
    {
        public Object record();
    }

    /** A new record of the type holding the values: a proxy, or the type's record class around one. */
    static Object create(RecordType type, Hashtable values)
    {
        Record r = new Record(type);
        // The table passed in is held as is, not copied, so writes through the record also show in
        // the caller's Hashtable.
        r.values = values;
        Object proxy = Proxy.newProxyInstance(type.type.getClassLoader(),
            new Class[] { type.type, IData.class, ICloneable.class, ILookupDataEx.class }, r);
        // A "recordClass.<stem>" class needs a public constructor taking Object. Its record() must
        // return the proxy, or of() will not find the handler.
        String c = LookupFactory.setting("recordClass." + type.stem, null);
        try
        {
            return c == null ? proxy : Class.forName(c).getConstructor(new Class[] { Object.class }).newInstance(new Object[] { proxy });
        }
        catch (Exception e)
        {
            // Any failure, such as a missing class or constructor, is raised as
            // IllegalStateException.
            throw new IllegalStateException("No record class " + c + ": " + e);
        }
    }

    /** The record behind a proxy (or a record class), or null for any other object. */
    static Record of(Object o)
    {
        if (o instanceof Holder)
            o = ((Holder)o).record();
        // Only proxies whose handler is a Record qualify. Other proxies and plain objects give
        // null.
        if (o != null && Proxy.isProxyClass(o.getClass()) && Proxy.getInvocationHandler(o) instanceof Record)
            return (Record)Proxy.getInvocationHandler(o);
        return null;
    }

    /** The value of a flattened column (of a reference too). */
    Object column(String name)
    {
        Object v = values.get(name);
        // A known column with no value returns null here rather than searching the references.
        if (v != null || type.columnTypes.get(name) != null)
            return v;
        // a key column of a referenced record that is held but not flattened here
        Enumeration e = references.keys();
        while (e.hasMoreElements())
        {
            String p = (String)e.nextElement();
            // The match is by name prefix. For example, with a held reference "reason", the name
            // "reasonFoo" is read as column "foo" of the held record.
            if (name.startsWith(p) && name.length() > p.length())
            {
                Record r = of(references.get(p));
                if (r != null)
                    return r.column(RecordType.decapitalize(name.substring(p.length())));
            }
        }
        return null;
    }

    public Object invoke(Object proxy, Method m, Object[] args) throws Throwable
    {
        String n = m.getName();
        int argc = args == null ? 0 : args.length;
        if (n.equals("equals") && argc == 1)
            return Boolean.valueOf(sameAs(of(args[0])));

        if (n.equals("hashCode") && argc == 0)
            return new Integer(keyValues().hashCode());
        if (n.equals("toString") && argc == 0)
            return type.stem + values;
        if (n.equals("clone") && argc == 0)
            return Proxy.newProxyInstance(type.type.getClassLoader(), proxy.getClass().getInterfaces(), copy());
        if (n.equals("getValue") && argc == 1)
            return getValue(proxy, (String)args[0]);
        if (n.equals("toHashtable"))
            return toHashtable(proxy);
        if (n.equals("fromHashtable"))
        {
            Hashtable h = (Hashtable)args[0];
            // Each entry goes through set, so conversion and reference key handling apply.
            // Properties absent from the table keep their values.
            for (Enumeration e = h.keys(); e.hasMoreElements();)
            {
                String k = (String)e.nextElement();
                set(k, h.get(k));
            }
            return null;
        }
        if (n.equals("toServerData"))
            return toServerData(((Integer)args[0]).intValue());
        // For example, keyStoreId() reads column "storeId" and converts it to the method's return
        // type.
        if (n.startsWith("key") && argc == 0)
            return RecordType.convert(column(RecordType.decapitalize(n.substring(3))), m.getReturnType());
        if (n.startsWith("set") && argc == 1)
        {
            set(RecordType.decapitalize(n.substring(3)), args[0]);
            return null;
        }
        String p = RecordType.property(m);
        if (p != null)
        {
            Object v = get(p);
            // An absent value gives the primitive default (0, false or ' ') for primitive returns,
            // and null otherwise.
            return v == null ? RecordType.empty(m.getReturnType()) : RecordType.convert(v, m.getReturnType());
        }
        throw new UnsupportedOperationException(type.stem + "." + n);
    }

    private Record copy()
    {
        Record r = new Record(type);
        r.values = (Hashtable)values.clone();
        r.references = (Hashtable)references.clone();
        return r;
    }

    /** Reads a property (a referenced record is loaded by its key) or a flattened column. */
    Object get(String p)
    {
        Class c = (Class)type.properties.get(p);
        // Plain and unknown properties are read as flattened columns.
        if (c == null || !RecordType.isReference(c))
            return column(p);
        Object r = references.get(p);
        if (r != null)
            return r;
        RecordType ref = RecordType.get(c);
        Hashtable key = new Hashtable();
        for (int i = 0; i < ref.keyColumns.size(); i++)
        {
            String k = (String)ref.keyColumns.elementAt(i);
            // For example, property "reason" whose type has key column "reasonType" reads the
            // value "reasonReasonType".
            Object v = values.get(p + RecordType.capitalize(k));
            if (v == null)
                return null;
            key.put(k, v);
        }
        // A referenced type with no key columns is never loaded.
        if (key.isEmpty())
            return null;
        try
        {
            r = LookupFactory.lookupOf(ref).fetchByColumns(key);
        }
        catch (Exception e)
        {
            // On a failed fetch the error is logged and null is returned. Nothing is cached, so
            // the next read tries again.
            log.logError("Record.get " + type.stem + "." + p, e);
        }
        if (r != null)
            references.put(p, r);
        return r;
    }

    /** Writes a property; a record written to a reference property also sets its key columns. */
    void set(String p, Object v)
    {
        Class c = (Class)type.properties.get(p);
        if (c != null && RecordType.isReference(c))
        {
            // When v is not a record, it is still held, but the reference's key columns are
            // cleared.
            Record r = of(v);
            RecordType ref = RecordType.get(c);
            if (v == null) references.remove(p); else references.put(p, v);
            for (int i = 0; i < ref.keyColumns.size(); i++)
            {
                String k = (String)ref.keyColumns.elementAt(i);
                Object kv = r == null ? null : r.column(k);
                if (kv == null) values.remove(p + RecordType.capitalize(k)); else values.put(p + RecordType.capitalize(k), kv);
            }
            return;
        }
        if (c == null)
            c = (Class)type.columnTypes.get(p);
        if (v == null)
            values.remove(p);
        else
            values.put(p, c == null ? v : RecordType.convert(v, c));
        // a key column of a reference changed: the loaded record no longer holds
        Enumeration e = references.keys();
        while (e.hasMoreElements())
        {
            String r = (String)e.nextElement();
            if (p.startsWith(r) && p.length() > r.length())
                references.remove(r);
        }
    }

    private Object getValue(Object proxy, String path)
    {
        Object o = proxy;
        // For example, "store.address.city" walks one property per part. Records use get and other
        // IData objects use getValue; any other object, or a null at any step, gives null.
        String[] parts = path.split("\\.");
        for (int i = 0; i < parts.length && o != null; i++)
        {
            Record r = of(o);
            if (r != null)
                o = r.get(parts[i]);
            else if (o instanceof IData)
                o = ((IData)o).getValue(parts[i]);
            else
                return null;
        }
        return o;
    }

    private Hashtable toHashtable(Object proxy)
    {
        Hashtable h = new Hashtable();
        // Walks properties, not columns, so every reference is loaded along the way. Null
        // properties are left out.
        for (Enumeration e = type.properties.keys(); e.hasMoreElements();)
        {
            String p = (String)e.nextElement();
            Object v = get(p);
            if (v != null)
                h.put(p, v);
        }
        return h;
    }

    Hashtable keyValues()
    {
        Hashtable h = new Hashtable();
        for (int i = 0; i < type.keyColumns.size(); i++)
        {
            Object v = values.get(type.keyColumns.elementAt(i));
            if (v != null)
                h.put(type.keyColumns.elementAt(i), v);
        }
        // Null key columns are omitted. A type without key columns returns the live values table
        // itself.
        return type.keyColumns.isEmpty() ? values : h;
    }

    private boolean sameAs(Record r)
    {
        // RecordType instances are cached per class, so identity is enough to compare the two
        // types.
        return r != null && r.type == type && r.keyValues().equals(keyValues());
    }

    /**
     * The server row of this record: an instance of uk.co.calvanex.beanstore.server.&lt;Stem&gt;Data
     * whose public fields take the flattened values of the same name (or of the property
     * records.properties "serverField.&lt;Stem&gt;.&lt;field&gt;" names); _action takes the
     * status (1 delete, 2 update, 3 insert, 4 post).
     */
    Object toServerData(int status)
    {
        try
        {
            // The class is "<serverData.package>.<Stem>Data" and must have a public no-argument
            // constructor.
            Class c = Class.forName(LookupFactory.setting("serverData.package", "uk.co.calvanex.beanstore.server") + "." + type.stem + "Data");
            Object row = c.newInstance();
            Hashtable names = new Hashtable();
            for (int i = 0; i < type.columns.size(); i++)
                names.put(((String)type.columns.elementAt(i)).toUpperCase(), type.columns.elementAt(i));
            Field[] fs = c.getFields();
            for (int i = 0; i < fs.length; i++)
            {
                if (java.lang.reflect.Modifier.isStatic(fs[i].getModifiers()))
                    continue;
                if (fs[i].getName().equals("_action"))
                    fs[i].setInt(row, status);
                else
                {
                    // For example, field STORE_NO with "serverField.Store.STORE_NO=storeNumber"
                    // looks up "STORENUMBER" and finds column "storeNumber".
                    String name = (String)names.get(LookupFactory.setting("serverField." + type.stem + "." + fs[i].getName(), fs[i].getName()).toUpperCase());
                    Object v = name == null ? null : values.get(name);
                    // Absent values leave the field at the value the constructor gave it.
                    if (v != null)
                        fs[i].set(row, RecordType.convert(v, fs[i].getType()));
                }
            }
            return row;
        }
        catch (Exception e)
        {
            // Any reflection or conversion failure is raised as IllegalStateException.
            throw new IllegalStateException("No server row for " + type.stem + ": " + e);
        }
    }
}
