/*
 * Supplies the IServer through which a transaction's database work runs.
 */
package uk.co.calvanex.system.iface2;

import uk.co.calvanex.system.iface.server.IServer;

/**
 * Hands out the server of a transaction.
 */
public interface IServerFactoryManager
{
    public IServer getServer();
}
