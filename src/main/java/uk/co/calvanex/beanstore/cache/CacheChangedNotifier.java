/*
 * Passes cache change events on to registered listeners, each added once and kept from then on.
 * cacheChanged copies the list under the lock and calls the listeners outside it. A listener can
 * therefore register others while it is being told, without deadlock or
 * ConcurrentModificationException, and those new listeners hear from the next event on.
 */
package uk.co.calvanex.beanstore.cache;

import java.util.Vector;

import uk.co.calvanex.system.base.BasicSupport;
import uk.co.calvanex.system.iface.ICacheChangedListener;

/**
 * The "CacheChangedNotifier" support object: passes each change of the till's client cache
 * (a delivery of new data) on to the objects that keep copies of that data.
 */
public class CacheChangedNotifier extends BasicSupport implements ICacheChangedNotifier, ICacheChangedListener
{
    private Vector listeners = new Vector();

    public synchronized void addCacheChangedListener(ICacheChangedListener listener)
    {
        // Adding the same listener twice is ignored; contains compares with equals.
        if (!listeners.contains(listener))
            listeners.addElement(listener);
    }

    /** Tells every listener that the data named (null: all data) of the cache changed. */
    public void cacheChanged(String clientCacheName, Vector dataNames)
    {
        Vector copy;
        synchronized (this)
        {
            copy = new Vector(listeners);
        }
        for (int i = 0; i < copy.size(); i++)
            ((ICacheChangedListener)copy.elementAt(i)).cacheChanged(clientCacheName, dataNames);
    }
}
