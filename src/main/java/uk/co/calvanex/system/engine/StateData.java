/*
 * Holds named values in a Hashtable and tells property-change listeners of each set. Setting null
 * removes the name. The whole table can be copied out and merged back in, and a merge fires no
 * events.
 */
package uk.co.calvanex.system.engine;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Hashtable;

import uk.co.calvanex.system.iface.IData;

/**
 * The values the steps of the current state compute (by step name), and "filename", the
 * state file. Listeners hear of each change.
 */
public class StateData implements IData
{
    private Hashtable values = new Hashtable();
    private PropertyChangeSupport listeners = new PropertyChangeSupport(this);

    public Object getValue(String name)
    {
        return values.get(name);
    }

    public void setValue(String name, Object value)
    {
        // Null removes the name because a Hashtable cannot hold null; the event carries the value
        // replaced or removed. No event fires when the old and new values are equal and not null.
        Object old = value == null ? values.remove(name) : values.put(name, value);
        listeners.firePropertyChange(name, old, value);
    }

    public Hashtable toHashtable()
    {
        // A copy, so a caller can walk it while the values change.
        return new Hashtable(values);
    }

    public void fromHashtable(Hashtable table)
    {
        // Merges without events, and names missing from the table are left as they are.
        values.putAll(table);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        listeners.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        listeners.removePropertyChangeListener(listener);
    }
}
