/*
 * Returns the instance's configuration manager, created once and stored under ConfigManager. The
 * manager keeps no state: each call reads the current setting from NetworkConfig, falling back to
 * the given default.
 */
package uk.co.calvanex.system.factory2;

import uk.co.calvanex.system.engine.server.NetworkConfig;
import uk.co.calvanex.system.engine2.Instance;
import uk.co.calvanex.system.iface2.IConfigManager;
import uk.co.calvanex.system.iface2.IInstanceComponent;

/**
 * Finds the configuration manager of an instance. Its settings come from
 * {@link NetworkConfig} (beanstore.properties, system properties win).
 */
public class ConfigManagerFactory
{
    static class ConfigManager implements IConfigManager
    {
        public StringConfig getDynamicString(String key, String defaultValue)
        {
            // A new holder is built on each call and gets the value read now; it keeps no key to
            // read the setting again.
            StringConfig c = new StringConfig();
            c.value = NetworkConfig.getString(key, defaultValue);
            return c;
        }

        public IntegerConfig getDynamicInteger(String key, int defaultValue)
        {
            IntegerConfig c = new IntegerConfig();
            c.value = NetworkConfig.getInteger(key, defaultValue);
            return c;
        }
    }

    public static synchronized IConfigManager findConfigManager(IInstanceComponent instance)
    {
        // Same find-or-create under the class lock as the other factories; a non-Instance argument
        // throws ClassCastException.
        Instance inst = (Instance)instance;
        IConfigManager manager = (IConfigManager)inst.getComponent("ConfigManager");
        if (manager == null)
        {
            manager = new ConfigManager();
            inst.setComponent("ConfigManager", manager);
        }
        return manager;
    }
}
