/*
 * Holds up to five values in an array and answers paths by name. getValue maps the first path step
 * to a slot and hands the rest to valueOf. valueOf asks an IData value directly, or else falls to
 * property, which reads bean getters by reflection and repeats step by step. toHashtable and
 * fromHashtable copy the slots by their names.
 */
package uk.co.calvanex.beanstore.posbase;

import java.lang.reflect.Method;
import java.util.Hashtable;

import uk.co.calvanex.system.iface.IData;

/**
 * Wraps up to five objects for a format, a form or a message: "first", "second", "third",
 * "fourth" and "fifth", and dotted paths into them ("first.cardNumber"; the prefix "DataWrapper."
 * of form field names is allowed). A path step reads an IData value or a bean property.
 */
public class DataWrapper implements IData
{
    private static final String[] NAMES = {"first", "second", "third", "fourth", "fifth"};

    /**
     * The slots are sized by the constructor used. Names past the array's length are never
     * matched, so a two-value wrapper answers null for "third".
     */
    private Object[] values;

    public DataWrapper()
    {
        // The empty wrapper has four slots, so "fifth" always reads as null on it.
        values = new Object[4];
    }

    public DataWrapper(Object first)
    {
        values = new Object[] {first};
    }

    public DataWrapper(Object first, Object second)
    {
        values = new Object[] {first, second};
    }

    public DataWrapper(Object first, Object second, Object third)
    {
        values = new Object[] {first, second, third};
    }

    public DataWrapper(Object first, Object second, Object third, Object fourth)
    {
        values = new Object[] {first, second, third, fourth};
    }

    public void setFirst(Object value)
    {
        set(0, value);
    }

    public void setSecond(Object value)
    {
        set(1, value);
    }

    public void setThird(Object value)
    {
        set(2, value);
    }

    private void set(int i, Object value)
    {
        // A slot past the end grows the array to four and copies the old values. For example, a
        // one-value wrapper given a third value keeps its first value at 0 and gains an empty slot
        // 1.
        if (values.length <= i)
        {
            Object[] v = new Object[4];
            System.arraycopy(values, 0, v, 0, values.length);
            values = v;
        }
        values[i] = value;
    }

    public DataWrapper(Object first, Object second, Object third, Object fourth, Object fifth)
    {
        values = new Object[] {first, second, third, fourth, fifth};
    }

    public Object getValue(String path)
    {
        // Strips the 12-character prefix, so "DataWrapper.first.cardNumber" becomes
        // "first.cardNumber": the head "first" picks slot 0, and "cardNumber" is read from that
        // value.
        if (path.startsWith("DataWrapper."))
            path = path.substring(12);
        int dot = path.indexOf('.');
        String head = dot < 0 ? path : path.substring(0, dot);
        Object v = null;
        for (int i = 0; i < values.length; i++)
            if (NAMES[i].equals(head))
                v = values[i];
        return dot < 0 ? v : valueOf(v, path.substring(dot + 1));
    }

    /** The value of a dotted path in <code>o</code>: its IData value, else its bean property. */
    public static Object valueOf(Object o, String path)
    {
        if (o instanceof IData)
            return ((IData)o).getValue(path);
        return property(o, path);
    }

    /** The value of a dotted path of bean properties (getX, isX) of <code>o</code>. */
    public static Object property(Object o, String path)
    {
        if (o == null)
            return null;
        int dot = path.indexOf('.');
        String head = dot < 0 ? path : path.substring(0, dot);
        // The step is capitalised to form the getter name, so "cardNumber" tries getCardNumber and
        // then isCardNumber.
        String cap = Character.toUpperCase(head.charAt(0)) + head.substring(1);
        Object v;
        try
        {
            Method m;
            try
            {
                m = o.getClass().getMethod("get" + cap);
            }
            catch (NoSuchMethodException e)
            {
                m = o.getClass().getMethod("is" + cap);
            }
            v = m.invoke(o);
        }
        catch (Exception e)
        {
            // Any failure, whether a missing getter or one that throws, gives null rather than an
            // error.
            return null;
        }
        return dot < 0 ? v : valueOf(v, path.substring(dot + 1));
    }

    public Hashtable toHashtable()
    {
        Hashtable h = new Hashtable();
        // Null slots are left out, so the table holds only names that have values.
        for (int i = 0; i < values.length; i++)
            if (values[i] != null)
                h.put(NAMES[i], values[i]);
        return h;
    }

    public void fromHashtable(Hashtable table)
    {
        // Only existing slots are filled, and a name missing from the table keeps its slot's
        // current value.
        for (int i = 0; i < values.length; i++)
            if (table.containsKey(NAMES[i]))
                values[i] = table.get(NAMES[i]);
    }
}
