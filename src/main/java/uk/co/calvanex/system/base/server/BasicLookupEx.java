/*
 * Gives server-side lookups the server of the current instance, found when init runs, and the
 * hooks a subclass supplies to turn a server row into a record and to take keys from rows and
 * records.
 */
package uk.co.calvanex.system.base.server;

import uk.co.calvanex.system.base.BasicSupport;
import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.factory2.InstanceThread;
import uk.co.calvanex.system.factory2.ServerFactoryManagerFactory;
import uk.co.calvanex.system.iface.server.IServer;
import uk.co.calvanex.system.util.database.IIndexableKey;

/**
 * A lookup on the server side: it reads server rows through {@link #xserver} and turns them
 * into its own records ({@link #unflatten}), which it indexes by their keys.
 */
public abstract class BasicLookupEx extends BasicSupport
{
    /** The server of the current instance's transaction, set by {@link #init()}. */
    protected IServer xserver;

    public void init()
    {
        // Resolved from the instance bound to the calling thread, so init must run on that
        // instance's thread; xserver stays null until then.
        xserver = ServerFactoryManagerFactory.findServerFactoryManager(InstanceThread.currentInstance()).getServer();
    }

    /** The record of a server row. */
    public abstract ILookupDataEx unflatten(Object data) throws VException;

    /**
     * The number of keys a record is indexed by.
     */
    protected abstract int getNrKeys();

    protected abstract IIndexableKey getKeyFromServerData(Object data);

    protected abstract ILookupKey getKey(ILookupDataEx data);
}
