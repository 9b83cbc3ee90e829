/*
 * A transaction manager passed in is used directly; any other component gets its instance's
 * transaction manager. Either way, the result is that manager cast to IServerFactoryManager, so it
 * must implement that interface too.
 */
package uk.co.calvanex.system.factory2;

import uk.co.calvanex.system.iface2.IInstanceComponent;
import uk.co.calvanex.system.iface2.IServerFactoryManager;
import uk.co.calvanex.system.iface2.ITransactionManager;

/**
 * Finds the server factory manager of a transaction manager, or of an instance's.
 */
public class ServerFactoryManagerFactory
{
    public static IServerFactoryManager findServerFactoryManager(IInstanceComponent component)
    {
        ITransactionManager manager = component instanceof ITransactionManager ? (ITransactionManager)component
            : TransactionManagerFactory.findTransactionManager(component);
        return (IServerFactoryManager)manager;
    }
}
