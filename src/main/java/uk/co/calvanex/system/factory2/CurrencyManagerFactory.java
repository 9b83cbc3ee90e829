/*
 * Returns the instance's currency manager, created on the first call and stored under
 * CurrencyManager. The class lock makes concurrent first calls share one manager.
 */
package uk.co.calvanex.system.factory2;

import uk.co.calvanex.system.currency.CurrencyManager;
import uk.co.calvanex.system.engine2.Instance;
import uk.co.calvanex.system.iface2.ICurrencyManager;
import uk.co.calvanex.system.iface2.IInstanceComponent;

/**
 * Finds the currency manager of an instance.
 */
public class CurrencyManagerFactory
{
    public static synchronized ICurrencyManager findCurrencyManager(IInstanceComponent instance)
    {
        // The argument must be an Instance, or the cast throws.
        Instance inst = (Instance)instance;
        ICurrencyManager manager = (ICurrencyManager)inst.getComponent("CurrencyManager");
        if (manager == null)
        {
            manager = new CurrencyManager();
            inst.setComponent("CurrencyManager", manager);
        }
        return manager;
    }
}
