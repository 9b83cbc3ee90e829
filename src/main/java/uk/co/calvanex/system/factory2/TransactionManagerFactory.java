/*
 * Returns the transaction manager of an Instance, creating it once. Any other argument, null
 * included, uses one shared fallback instance. The class lock keeps concurrent first calls from
 * making two managers.
 */
package uk.co.calvanex.system.factory2;

import uk.co.calvanex.system.data.TransactionManager;
import uk.co.calvanex.system.engine2.Instance;
import uk.co.calvanex.system.iface2.IInstanceComponent;
import uk.co.calvanex.system.iface2.ITransactionManager;

/**
 * Finds the transaction manager of an instance (a thread without an instance shares one).
 */
public class TransactionManagerFactory
{
    /**
     * Created when the class loads; every caller without an Instance shares its single transaction
     * manager.
     */
    private static Instance shared = Instance.createNewInstance();

    public static synchronized ITransactionManager findTransactionManager(IInstanceComponent instance)
    {
        Instance inst = instance instanceof Instance ? (Instance)instance : shared;
        ITransactionManager manager = (ITransactionManager)inst.getComponent("TransactionManager");
        if (manager == null)
        {
            manager = new TransactionManager();
            inst.setComponent("TransactionManager", manager);
        }
        return manager;
    }
}
