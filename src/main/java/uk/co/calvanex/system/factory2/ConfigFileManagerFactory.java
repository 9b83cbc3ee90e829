/*
 * Returns the instance's configuration file manager. It is created on the first call and stored
 * under the ConfigFileManager name. The class lock makes the check and the store a single step, so
 * concurrent first calls get the same manager.
 */
package uk.co.calvanex.system.factory2;

import uk.co.calvanex.system.engine.ConfigFileManager;
import uk.co.calvanex.system.engine2.Instance;
import uk.co.calvanex.system.iface2.IConfigFileManager;
import uk.co.calvanex.system.iface2.IInstanceComponent;

/**
 * Finds the configuration file manager of an instance.
 */
public class ConfigFileManagerFactory
{
    public static synchronized IConfigFileManager findConfigFileManager(IInstanceComponent instance)
    {
        // The argument must be an Instance: any other type throws ClassCastException, and null
        // fails at getComponent.
        Instance inst = (Instance)instance;
        IConfigFileManager manager = (IConfigFileManager)inst.getComponent("ConfigFileManager");
        if (manager == null)
        {
            manager = new ConfigFileManager();
            inst.setComponent("ConfigFileManager", manager);
        }
        return manager;
    }
}
