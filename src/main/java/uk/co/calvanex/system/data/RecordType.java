/*
 * Describes record types and converts values between the database, callers and property types.
 * get() caches one RecordType per class before flattening it. Because of that, a reference cycle
 * met while flattening receives the partly built entry instead of recursing without end. The
 * constructor collects the properties: getters for interfaces, or public non-static fields not
 * starting with "_" for row classes. It also chooses the key. flatten then orders the properties
 * with the key first and expands each reference into the referenced type's key columns. Record,
 * LookupFactory and the lookup code read the package-private fields directly. convert, time, toSql
 * and empty handle values, and table and column resolve SQL names through LookupFactory settings.
 */
package uk.co.calvanex.system.data;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.Vector;

import uk.co.calvanex.system.currency.CurrencyManager;
import uk.co.calvanex.system.factory2.CurrencyManagerFactory;
import uk.co.calvanex.system.factory2.InstanceThread;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface2.ICurrencyManager;
import uk.co.calvanex.util.LocalDate;
import uk.co.calvanex.util.LocalDateTime;
import uk.co.calvanex.util.LocalTime;
import uk.co.calvanex.util.LocalTimestamp;
import uk.co.calvanex.util.ScaledNumber;

/**
 * What the data layer knows of one record type: its data interface (or server row class),
 * its table, its properties and its key. A property that refers to another record is
 * stored as that record's key columns, named &lt;property&gt;&lt;KeyProperty&gt;
 * (e.g. reasonReasonTypeReasonType); every other property is one column named after it.
 * SQL column names are the flattened names upper-cased, unless records.properties says
 * otherwise.
 */
public class RecordType
{
    /**
     * Maps a Class to its RecordType. Entries are never removed.
     */
    private static Hashtable types = new Hashtable();
    /**
     * Used by currencyManager when the current thread has no instance.
     */
    private static CurrencyManager currencies = new CurrencyManager();

    Class type;
    String stem;
    /** property name -> type */
    Hashtable properties = new Hashtable();
    /** key properties, in fetchEqual order */
    String[] keys;
    /** flattened column names, in order; parallel to columnTypes */
    Vector columns = new Vector();
    Hashtable columnTypes = new Hashtable();
    /** key columns, flattened, in key order */
    Vector keyColumns = new Vector();

    /** Returns the record type of a data interface or row class. */
    public static synchronized RecordType get(Class type)
    {
        // The entry is stored before flatten() runs; flattening a cycle back to this type finds it
        // here.
        RecordType r = (RecordType)types.get(type);
        if (r == null)
        {
            r = new RecordType(type);
            types.put(type, r);
            r.flatten();
        }
        return r;
    }

    /** The stem of a data interface (IStore -> Store) or row class (StoreData -> Store). */
    public static String stemOf(Class type)
    {
        String n = type.getName().substring(type.getName().lastIndexOf('.') + 1);
        // For example, IStore gives Store, while an interface named Item keeps its name because
        // its second letter is lower case. StoreData gives Store.
        if (type.isInterface() && n.length() > 1 && n.charAt(0) == 'I' && Character.isUpperCase(n.charAt(1)))
            return n.substring(1);
        return n.endsWith("Data") ? n.substring(0, n.length() - 4) : n;
    }

    private RecordType(Class type)
    {
        this.type = type;
        stem = stemOf(type);
        if (type.isInterface())
        {
            Method[] ms = type.getMethods();
            for (int i = 0; i < ms.length; i++)
            {
                // Any no-argument, non-void getX or isX method counts, whatever its return type.
                // The return type is stored as the property type.
                String p = property(ms[i]);
                if (p != null)
                    properties.put(p, ms[i].getReturnType());
            }
        }
        else
        {
            java.lang.reflect.Field[] fs = type.getFields();
            for (int i = 0; i < fs.length; i++)
                if (!fs[i].getName().startsWith("_") && !java.lang.reflect.Modifier.isStatic(fs[i].getModifiers()))
                    properties.put(fs[i].getName(), fs[i].getType());
        }
        String k = LookupFactory.setting("key." + stem, null);
        // A row class may override the key with "serverKey.<stem>", falling back to "key.<stem>".
        if (!type.isInterface())
            k = LookupFactory.setting("serverKey." + stem, k);
        // With no setting, a property named "id" becomes the key.
        if (k == null && properties.get("id") != null)
            k = "id";
        // The key is comma-separated. When there is none the array is empty, so the type has no
        // key columns.
        keys = k == null ? new String[0] : k.split(",");
    }

    /** The property a getter reads, or null when the method is no getter. */
    static String property(Method m)
    {
        String n = m.getName();
        if (m.getParameterTypes().length != 0 || m.getReturnType() == void.class)
            return null;
        int from = n.startsWith("get") ? 3 : n.startsWith("is") ? 2 : 0;
        // A method named just "get" or "is" is not a getter.
        if (from == 0 || n.length() == from)
            return null;
        return decapitalize(n.substring(from));
    }

    static String decapitalize(String s)
    {
        // Follows the JavaBeans rule. For example, "URL" stays "URL" and "Name" gives "name". The
        // caller must not pass an empty string.
        if (s.length() > 1 && Character.isUpperCase(s.charAt(1)) && Character.isUpperCase(s.charAt(0)))
            return s;
        return Character.toLowerCase(s.charAt(0)) + s.substring(1);
    }

    static String capitalize(String s)
    {
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    /** True for a property type that is another record. */
    static boolean isReference(Class c)
    {
        // Any non-java.* interface other than ICurrency is taken as a record. Classes are never
        // references.
        return c.isInterface() && c != ICurrency.class && !c.getName().startsWith("java.");
    }

    private void flatten()
    {
        Vector names = new Vector(properties.keySet());
        java.util.Collections.sort(names);
        // Key properties are moved to the front in key order. For example, names {code, id, name}
        // with keys ["id","code"] give id, code, name. With the key expanded first, a cycle that
        // comes back to this type sees its key columns already built.
        for (int i = 0; i < keys.length; i++)
        {
            names.remove(keys[i]);
            names.insertElementAt(keys[i], i);
        }
        for (int i = 0; i < names.size(); i++)
        {
            String p = (String)names.elementAt(i);
            int before = columns.size();
            add(p, (Class)properties.get(p), 0);
            // The columns added by the first keys.length properties are key columns. A reference
            // key contributes all of its flattened columns.
            if (i < keys.length)
                for (int j = before; j < columns.size(); j++)
                    keyColumns.addElement(columns.elementAt(j));
        }
        // a server row holds its key flattened: the key columns are those of its data interface
        Class data = type.isInterface() ? null : LookupFactory.recordInterface(stem);
        // This fallback applies when a key property is not a field of the row class. The data
        // interface's key columns that this row also holds are used instead.
        if (data != null && keyColumns.size() < keys.length)
        {
            keyColumns.clear();
            Vector k = get(data).keyColumns;
            for (int i = 0; i < k.size(); i++)
                if (columnTypes.get(k.elementAt(i)) != null)
                    keyColumns.addElement(k.elementAt(i));
        }
    }

    private void add(String name, Class c, int depth)
    {
        if (c == null)
            return;
        if (!isReference(c))
        {
            // The first property to produce a name decides its type. Later duplicates are ignored.
            if (columnTypes.get(name) == null)
            {
                columns.addElement(name);
                columnTypes.put(name, c);
            }
            return;
        }
        // A property of the type's own class adds no column, and nesting stops below depth 3.
        if (depth > 3 || c == type)
            return;
        RecordType ref = get(c);
        for (int i = 0; i < ref.keyColumns.size(); i++)
        {
            String col = (String)ref.keyColumns.elementAt(i);
            // For example, property "reason" whose type has key column "reasonTypeReasonType"
            // gives "reasonReasonTypeReasonType", typed as in the referenced type.
            add(name + capitalize(col), (Class)ref.columnTypes.get(col), depth + 1);
        }
    }

    /** The table in a database of the names given (see {@link Database#getNames()}). */
    String table(String names)
    {
        // For example, names "corporate" and stem "Store" read "corporate.table.Store", then
        // "table.Store", then default to "STORE".
        return LookupFactory.setting(names, "table." + stem, stem.toUpperCase());
    }

    /** The SQL column of a flattened name in a database of the names given. */
    String column(String names, String name)
    {
        // For example, "storeId" defaults to column "STOREID".
        return LookupFactory.setting(names, "column." + stem + "." + name, name.toUpperCase());
    }

    /** The flattened columns that the key (or index) properties given stand for, in order. */
    Vector columnsOf(String[] props)
    {
        Vector v = new Vector();
        for (int i = 0; i < props.length; i++)
        {
            Class c = (Class)properties.get(props[i]);
            // A reference expands to the property name plus each capitalized key column of the
            // referenced type. Unknown property names are kept as given.
            if (c != null && isReference(c))
            {
                Vector refKeys = get(c).keyColumns;
                for (int j = 0; j < refKeys.size(); j++)
                    v.addElement(props[i] + capitalize((String)refKeys.elementAt(j)));
            }
            else
                v.addElement(props[i]);
        }
        return v;
    }

    /** Spreads values (records or plain key values) over the columns of the properties given. */
    Hashtable keyValues(String[] props, Object[] args)
    {
        Hashtable h = new Hashtable();
        int a = 0;
        // Arguments are consumed left to right. A reference takes either one record (or null) or
        // one plain value per key column of the referenced type. For example, with props
        // ["reason","code"], where reason's key columns are ["reasonType","code"], the args
        // ("A","B","X") give reasonReasonType=A, reasonCode=B and code=X.
        for (int i = 0; i < props.length && args != null && a < args.length; i++)
        {
            Class c = (Class)properties.get(props[i]);
            if (c != null && isReference(c) && (args[a] == null || c.isInstance(args[a])))
            {
                Record r = Record.of(args[a++]);
                Vector refKeys = get(c).keyColumns;
                for (int j = 0; j < refKeys.size(); j++)
                {
                    Object v = r == null ? null : r.column((String)refKeys.elementAt(j));
                    // Null values are skipped, so those columns are left out of the map.
                    if (v != null)
                        h.put(props[i] + capitalize((String)refKeys.elementAt(j)), v);
                }
            }
            else if (c != null && isReference(c))
            {
                Vector refKeys = get(c).keyColumns;
                for (int j = 0; j < refKeys.size() && a < args.length; j++, a++)
                    if (args[a] != null)
                        h.put(props[i] + capitalize((String)refKeys.elementAt(j)), args[a]);
            }
            else if (args[a++] != null)
                h.put(props[i], args[a - 1]);
        }
        return h;
    }

    /** Reads the current row: flattened name -> value, for the columns the row holds. */
    Hashtable read(ResultSet rs, String names) throws SQLException
    {
        ResultSetMetaData md = rs.getMetaData();
        Hashtable present = new Hashtable();
        for (int i = 1; i <= md.getColumnCount(); i++)
            present.put(md.getColumnLabel(i).toUpperCase(), new Integer(i));
        Hashtable h = new Hashtable();
        for (int i = 0; i < columns.size(); i++)
        {
            String name = (String)columns.elementAt(i);
            Integer at = (Integer)present.get(column(names, name).toUpperCase());
            // Columns the result set lacks are skipped, so a partial select yields a partial
            // record.
            if (at == null)
                continue;
            Object v = fromSql(rs, at.intValue(), (Class)columnTypes.get(name));
            if (v != null)
                h.put(name, v);
        }
        return h;
    }

    static Object fromSql(ResultSet rs, int i, Class c) throws SQLException
    {
        Object o = rs.getObject(i);
        return o == null ? null : convert(o, c);
    }

    /** Converts a value read from the database (or given by a caller) to a property type. */
    static Object convert(Object o, Class c)
    {
        // A value already of the target type is returned as is. The exception is BigDecimal, which
        // is always normalized below.
        if (o == null || c.isInstance(o) && !c.isPrimitive() && c != BigDecimal.class)
            return o;
        if (c == String.class)
            return o.toString().trim();
        if (c == boolean.class || c == Boolean.class)
        {
            if (o instanceof Boolean)
                return o;
            if (o instanceof Number)
                return Boolean.valueOf(((Number)o).doubleValue() != 0);
            String s = o.toString().trim();
            // Any other text, including "N" and "0", gives false.
            return Boolean.valueOf(s.equals("1") || s.equalsIgnoreCase("Y") || s.equalsIgnoreCase("T") || s.equalsIgnoreCase("true"));
        }
        if (LocalDateTime.class.isAssignableFrom(c) || c == LocalTime.class)
            return time(o, c);
        if (c == char.class || c == Character.class)
            return new Character(o.toString().length() == 0 ? ' ' : o.toString().charAt(0));
        // Every remaining target goes through BigDecimal. Text that is not numeric throws
        // NumberFormatException.
        BigDecimal b = o instanceof BigDecimal ? (BigDecimal)o : o instanceof ScaledNumber ? ((ScaledNumber)o).toBigDecimal()
            : o instanceof ICurrency ? ((ICurrency)o).scaledNumberValue().toBigDecimal() : new BigDecimal(o.toString().trim());
        if (c == BigDecimal.class)
        {
            // the database's scale is not the value's: 1.0000 reads as 1, 2.5000 as 2.5
            b = b.signum() == 0 ? BigDecimal.ZERO : b.stripTrailingZeros();
            // Stripping can leave a negative scale: 100 becomes 1E+2, and setScale(0) turns it
            // back into 100.
            return b.scale() < 0 ? b.setScale(0) : b;
        }
        // The narrowing conversions drop the fraction: 2.7 gives 2.
        if (c == int.class || c == Integer.class) return new Integer(b.intValue());
        if (c == short.class || c == Short.class) return new Short(b.shortValue());
        if (c == long.class || c == Long.class) return new Long(b.longValue());
        if (c == byte.class || c == Byte.class) return new Byte(b.byteValue());
        if (c == double.class || c == Double.class) return new Double(b.doubleValue());
        if (c == float.class || c == Float.class) return new Float(b.floatValue());
        if (c == ScaledNumber.class) return new ScaledNumber(b);
        // The currency is made by the manager for the current thread, with a null type.
        if (c == ICurrency.class) return currencyManager().newCurrencyByType(null, new ScaledNumber(b));
        return o;
    }

    /** A date or time from JDBC, or held as text: yyyyMMdd, yyyyMMddHHmmss or HHmmss (separators left out). */
    private static Object time(Object o, Class c)
    {
        int[] f = new int[6];
        if (o instanceof java.util.Date)
        {
            java.util.Calendar cal = java.util.Calendar.getInstance();
            cal.setTime((java.util.Date)o);
            // Calendar months start at 0, hence the +1.
            f = new int[] { cal.get(java.util.Calendar.YEAR), cal.get(java.util.Calendar.MONTH) + 1, cal.get(java.util.Calendar.DAY_OF_MONTH),
                cal.get(java.util.Calendar.HOUR_OF_DAY), cal.get(java.util.Calendar.MINUTE), cal.get(java.util.Calendar.SECOND) };
        }
        else
        {
            // Only the digits are kept. For example, "12:34:56" becomes "123456".
            String s = o.toString().trim().replaceAll("[^0-9]", "");
            if (s.length() == 0)
                return null;
            if (c == LocalTime.class && s.length() <= 6)
                s = "00000000" + s;
            // The first field takes 4 digits and each later field 2. Missing fields stay 0, and a
            // trailing single digit is parsed on its own.
            for (int i = 0, at = 0; i < 6 && at < s.length(); at += i == 0 ? 4 : 2, i++)
                f[i] = Integer.parseInt(s.substring(at, Math.min(s.length(), at + (i == 0 ? 4 : 2))));
        }
        if (c == LocalTime.class) return new LocalTime(f[3], f[4], f[5]);
        if (c == LocalDate.class) return new LocalDate(f[0], f[1], f[2]);
        if (c == LocalTimestamp.class) return new LocalTimestamp(f[0], f[1], f[2], f[3], f[4], f[5]);
        return new LocalDateTime(new LocalTimestamp(f[0], f[1], f[2], f[3], f[4], f[5]).getTime());
    }

    static ICurrencyManager currencyManager()
    {
        // Within an instance thread, that instance's currency manager is used. Otherwise the
        // shared currencies one is used.
        return InstanceThread.currentInstance() == null ? currencies : CurrencyManagerFactory.findCurrencyManager(InstanceThread.currentInstance());
    }

    /** Converts a property value to what JDBC takes. */
    static Object toSql(Object o)
    {
        if (o instanceof ICurrency) return ((ICurrency)o).scaledNumberValue().toBigDecimal();
        if (o instanceof ScaledNumber) return ((ScaledNumber)o).toBigDecimal();
        if (o instanceof LocalDate) return new java.sql.Date(((LocalDate)o).getTime());
        if (o instanceof LocalDateTime) return new Timestamp(((LocalDateTime)o).getTime());
        if (o instanceof LocalTime)
            return Time.valueOf(java.time.LocalTime.of(((LocalTime)o).getHour(), ((LocalTime)o).getMinute(), ((LocalTime)o).getSecond()));
        if (o instanceof Character) return o.toString();
        Record r = Record.of(o);
        // A record with a single key column is written as that key's SQL value. Other records pass
        // through unchanged.
        if (r != null && r.type.keyColumns.size() == 1)
            return toSql(r.column((String)r.type.keyColumns.elementAt(0)));
        return o;
    }

    /** The default of a primitive property type, null for other types. */
    static Object empty(Class c)
    {
        if (!c.isPrimitive()) return null;
        if (c == boolean.class) return Boolean.FALSE;
        if (c == char.class) return new Character(' ');
        // Numeric primitives get zero converted to their own type.
        return convert(new Integer(0), c);
    }
}
