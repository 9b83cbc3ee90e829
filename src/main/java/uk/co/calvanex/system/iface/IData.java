/*
 * A generic property record: single values come through getValue with a path, and bulk values
 * through the Hashtable copy methods.
 */
package uk.co.calvanex.system.iface;

import java.util.Hashtable;

/**
 * A data record. Its properties can be read by name, following dotted paths through
 * referenced records ("endData.store.storeCode"), and copied to and from a Hashtable
 * of property name to value.
 */
public interface IData
{
    public Object getValue(String path);

    /**
     * A Hashtable holds no null keys or values.
     */
    public Hashtable toHashtable();

    public void fromHashtable(Hashtable values);
}
