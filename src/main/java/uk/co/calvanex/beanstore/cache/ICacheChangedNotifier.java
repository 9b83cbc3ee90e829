/*
 * Lets objects register to be told when client cache data changes.
 */
package uk.co.calvanex.beanstore.cache;

/**
 * Tells listeners when data of the client cache changes.
 */
public interface ICacheChangedNotifier
{
    public void addCacheChangedListener(uk.co.calvanex.system.iface.ICacheChangedListener listener);
}
