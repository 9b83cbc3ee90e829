/*
 * Keeps the state that every transaction and line shares: a table of named values set and read by
 * string, and a listener helper that subclass setters fire through. The helper exists only after a
 * listener is added, and it is transient, so firing before then or after deserialization does
 * nothing. The typed getters read through getValue(String), so a subclass that answers its own
 * names there is honoured.
 */
package uk.co.calvanex.beanstore.tranbase;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface.IFlattened;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface2.ILogHandler;
import uk.co.calvanex.util.ICloneable;

/**
 * What transactions and their lines share: bound properties, named values that the steps of the
 * till set and read (getValue/setValue by name), cloning, and adding rows to the posts.
 */
public abstract class TransBase implements ICloneable, java.io.Serializable
{
    private static final long serialVersionUID = 2L;

    protected static final ILogHandler log = IDebug.debug.getLogHandler("uk.co.calvanex.beanstore.tranbase");

    /**
     * Made on the first addPropertyChangeListener; transient, so a deserialized object has none.
     */
    private transient PropertyChangeSupport changes = null;
    /**
     * A Hashtable takes no nulls, so setValue turns a null value into a removal, and a null name
     * throws NullPointerException.
     */
    private Hashtable values = new Hashtable();

    public void addPropertyChangeListener(PropertyChangeListener l)
    {
        if (changes == null)
            changes = new PropertyChangeSupport(this);
        changes.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l)
    {
        if (changes != null)
            changes.removePropertyChangeListener(l);
    }

    public boolean hasListeners()
    {
        return changes != null && changes.hasListeners(null);
    }

    public void firePropertyChange(String name, Object oldValue, Object newValue)
    {
        // Equal, non-null old and new values send no event.
        if (changes != null)
            changes.firePropertyChange(name, oldValue, newValue);
    }

    /** A value set by name, or null. Subclasses answer their own properties first. */
    public Object getValue(String name)
    {
        return values.get(name);
    }

    /** Sets a named value; null removes it. */
    public void setValue(String name, Object value)
    {
        if (value == null)
            values.remove(name);
        else
            values.put(name, value);
    }

    /** The named values. */
    public Hashtable toHashtable()
    {
        // The table is a copy, so entries added or removed in it leave this object alone; the
        // values themselves are shared.
        return (Hashtable)values.clone();
    }

    public void fromHashtable(Hashtable h)
    {
        values.putAll(h);
    }

    public Object clone()
    {
        try {
            TransBase copy = (TransBase)super.clone();
            // The copy gets its own table and no listeners, so changes or events on the copy never
            // reach the original.
            copy.values = (Hashtable)values.clone();
            copy.changes = null;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }

    /**
     * Adds a row to the posts and returns the row that stands there for it: a row already added
     * (the same object) is not added twice.
     */
    protected IFlattened addToPosts(Vector posts, IFlattened row)
    {
        // indexOf compares with equals: with posts [A] and a row equal to A, posts stays [A] and A
        // is returned.
        int i = posts.indexOf(row);
        if (i >= 0)
            return (IFlattened)posts.elementAt(i);
        posts.addElement(row);
        return row;
    }

    /** a + b, where a missing amount counts as nothing. */
    protected static ICurrency add(ICurrency a, ICurrency b)
    {
        // add(null, 3.00) is 3.00 and add(null, null) is null, so a total can still be null.
        if (a == null)
            return b;
        return b == null ? a : a.add(b);
    }

    /** The lines of v that are not voided. */
    protected static Vector live(Vector v)
    {
        Vector r = new Vector();
        if (v == null)
            return r;
        for (Enumeration e = v.elements(); e.hasMoreElements(); )
        {
            Object o = e.nextElement();
            // Elements that are not TransLineCommon, nulls included, are kept, and v itself is
            // never changed.
            if (!(o instanceof TransLineCommon) || !((TransLineCommon)o).getVoided())
                r.addElement(o);
        }
        return r;
    }

    /** A named value as a boolean: false unless a Boolean true is held. */
    public boolean getBooleanValue(String name)
    {
        Object v = getValue(name);
        // A held String "true" still gives false.
        return v instanceof Boolean && ((Boolean)v).booleanValue();
    }

    public void setBooleanValue(String name, boolean value)
    {
        setValue(name, new Boolean(value));
    }

    /** A named value as an int: 0 unless a number is held. */
    public int getIntValue(String name)
    {
        Object v = getValue(name);
        // Any Number is narrowed, so a held Double 2.7 gives 2.
        return v instanceof Number ? ((Number)v).intValue() : 0;
    }

    public void setIntValue(String name, int value)
    {
        setValue(name, new Integer(value));
    }

    public double getDoubleValue(String name)
    {
        Object v = getValue(name);
        return v instanceof Number ? ((Number)v).doubleValue() : 0;
    }
}
