/*
 * One callback per change, naming the client cache and the changed data names.
 */
package uk.co.calvanex.system.iface;

import java.util.Vector;

/**
 * Told when data of the client cache has changed (dataNames null: everything).
 */
public interface ICacheChangedListener
{
    public void cacheChanged(String clientCacheName, Vector dataNames);
}
