/*
 * Gives every instance the same stateless debug manager, which forwards log-handler lookups and
 * debug messages to IDebug.debug. The instance argument is ignored, so there is no logging state
 * per instance.
 */
package uk.co.calvanex.system.factory2;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.IDebugManager;
import uk.co.calvanex.system.iface2.IInstanceComponent;
import uk.co.calvanex.system.iface2.ILogHandler;

/**
 * Finds the debug manager of an instance; every instance logs through {@link IDebug#debug}.
 */
public class DebugManagerFactory
{
    private static IDebugManager manager = new IDebugManager()
    {
        public ILogHandler getLogHandler(String name)
        {
            return IDebug.debug.getLogHandler(name);
        }

        public void debug(int level, String source, String message)
        {
            IDebug.debug.debug(level, source, message);
        }
    };

    public static IDebugManager findDebugManager(IInstanceComponent instance)
    {
        return manager;
    }
}
