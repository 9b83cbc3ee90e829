/*
 * Returns the instance's service manager. It is created on the first call and stored under
 * ServiceManager, and the class lock makes concurrent first calls share it.
 */
package uk.co.calvanex.system.factory2;

import uk.co.calvanex.system.engine2.Instance;
import uk.co.calvanex.system.engine2.ServiceManager;
import uk.co.calvanex.system.iface2.IInstanceComponent;
import uk.co.calvanex.system.iface2.IServiceManager;

/**
 * Finds the service manager of an instance (the current thread's when none is given).
 */
public class ServiceManagerFactory
{
    public static synchronized IServiceManager findServiceManager(IInstanceComponent instance)
    {
        // A null argument falls back to the thread's registered instance. If none is registered
        // either, getComponent throws NullPointerException; a non-Instance throws
        // ClassCastException.
        Instance inst = (Instance)(instance == null ? InstanceThread.currentInstance() : instance);
        IServiceManager manager = (IServiceManager)inst.getComponent("ServiceManager");
        if (manager == null)
        {
            manager = new ServiceManager();
            inst.setComponent("ServiceManager", manager);
        }
        return manager;
    }
}
