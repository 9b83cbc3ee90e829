/*
 * Shares one JMX manager among all instances. It registers a bean with the platform MBean server
 * under a name keyed by type, and returns that name as the handle unregister takes. Failures are
 * logged and never thrown.
 */
package uk.co.calvanex.system.factory2;

import java.lang.management.ManagementFactory;

import javax.management.ObjectName;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.IInstanceComponent;
import uk.co.calvanex.system.iface2.IJMXManager;

/**
 * Finds the JMX manager: beans are registered with the platform MBean server as
 * "uk.co.calvanex.till:type=NAME" (the bean's own name, else its class name).
 */
public class JMXManagerFactory
{
    private static IJMXManager manager = new IJMXManager()
    {
        public Object register(Object mbean)
        {
            try
            {
                // A bean that names itself uses that name; otherwise the simple class name is
                // used. Two unnamed beans of the same class therefore get the same name, and the
                // second registration fails and returns null.
                String type = mbean instanceof IJMXManager.NamedObject
                    ? ((IJMXManager.NamedObject)mbean).getName() : mbean.getClass().getSimpleName();
                // A comma, equals sign or colon in the type makes the unquoted name invalid, which
                // ends in the catch below.
                ObjectName name = new ObjectName("uk.co.calvanex.till:type=" + type);
                ManagementFactory.getPlatformMBeanServer().registerMBean(mbean, name);
                return name;
            }
            catch (Exception e)
            {
                IDebug.debug.getLogHandler(JMXManagerFactory.class.getName()).logError("cannot register " + mbean, e);
                // null tells the caller nothing was registered; passing null to unregister does
                // nothing.
                return null;
            }
        }

        public void unregister(Object handle)
        {
            try
            {
                if (handle != null)
                    ManagementFactory.getPlatformMBeanServer().unregisterMBean((ObjectName)handle);
            }
            catch (Exception e)
            {
                IDebug.debug.getLogHandler(JMXManagerFactory.class.getName()).logWarn("cannot unregister " + handle);
            }
        }
    };

    public static IJMXManager findJMXManager(IInstanceComponent instance)
    {
        return manager;
    }
}
