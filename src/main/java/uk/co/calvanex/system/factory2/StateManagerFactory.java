/*
 * Returns the instance's state manager. It is created on the first call and stored under
 * StateManager, and the class lock keeps concurrent first calls from making two.
 */
package uk.co.calvanex.system.factory2;

import uk.co.calvanex.system.engine.StateManager;
import uk.co.calvanex.system.engine2.Instance;
import uk.co.calvanex.system.iface2.IInstanceComponent;
import uk.co.calvanex.system.iface2.IStateManager;

/**
 * Finds the state manager of an instance.
 */
public class StateManagerFactory
{
    public static synchronized IStateManager findStateManager(IInstanceComponent instance)
    {
        // A non-Instance argument throws ClassCastException.
        Instance inst = (Instance)instance;
        IStateManager manager = (IStateManager)inst.getComponent("StateManager");
        if (manager == null)
        {
            manager = new StateManager();
            inst.setComponent("StateManager", manager);
        }
        return manager;
    }
}
