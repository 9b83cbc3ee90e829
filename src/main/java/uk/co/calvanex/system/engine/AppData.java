/*
 * Holds named application values in a Hashtable. A dotted name is first looked up as a whole key;
 * failing that, the part before the first dot is looked up, and if it holds an IData, the rest of
 * the name is asked of it. The typed getters all read through getValue and convert the result.
 */
package uk.co.calvanex.system.engine;

import java.util.Hashtable;

import uk.co.calvanex.beanstore.posbase.IPosAppData;
import uk.co.calvanex.system.iface.IData;

/**
 * The till's application data. A dotted name ("store.storeCode") reads into the value.
 */
public class AppData implements IPosAppData
{
    private Hashtable values = new Hashtable();

    public Object getValue(String name)
    {
        Object v = values.get(name);
        int dot = name.indexOf('.');
        // dot > 0 keeps a name starting with a dot from splitting. For "store.storeCode" with no
        // such key, the value stored under "store" is asked for "storeCode".
        if (v == null && dot > 0)
        {
            Object head = values.get(name.substring(0, dot));
            if (head instanceof IData)
                return ((IData)head).getValue(name.substring(dot + 1));
        }
        return v;
    }

    public void setValue(String name, Object value)
    {
        // Hashtable cannot hold null, so setting null removes the key instead.
        if (value == null)
            values.remove(name);
        else
            values.put(name, value);
    }

    public Object remove(String name)
    {
        return values.remove(name);
    }

    public String getStringValue(String name)
    {
        Object v = getValue(name);
        return v == null ? null : v.toString();
    }

    public boolean getBooleanValue(String name)
    {
        Object v = getValue(name);
        // Anything that is not a Boolean counts as true only if its text is "true" in any case;
        // null and other text give false.
        return v instanceof Boolean ? ((Boolean)v).booleanValue() : v != null && Boolean.valueOf(v.toString()).booleanValue();
    }

    public boolean getBooleanValueEx(String name)
    {
        return getBooleanValue(name);
    }

    public void setBooleanValue(String name, boolean value)
    {
        values.put(name, Boolean.valueOf(value));
    }

    public int getIntValue(String name)
    {
        Object v = getValue(name);
        // Null gives 0, while text that is not an integer, such as "12.5", throws
        // NumberFormatException.
        return v instanceof Number ? ((Number)v).intValue() : v == null ? 0 : Integer.parseInt(v.toString());
    }

    public long getLongValue(String name)
    {
        Object v = getValue(name);
        return v instanceof Number ? ((Number)v).longValue() : v == null ? 0 : Long.parseLong(v.toString());
    }

    public void setLongValue(String name, long value)
    {
        values.put(name, Long.valueOf(value));
    }

    public Hashtable toHashtable()
    {
        // Returns a copy of the table, so changes to it do not reach this object.
        return new Hashtable(values);
    }

    public void fromHashtable(Hashtable table)
    {
        // Merges the given values in; keys missing from the table are kept, not cleared.
        values.putAll(table);
    }
}
