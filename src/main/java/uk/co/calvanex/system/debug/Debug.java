/*
 * Hands out one LogHandler per channel name, created on first request and cached. debug routes a
 * numeric level to the matching handler method.
 */
package uk.co.calvanex.system.debug;

import java.util.Hashtable;

import org.apache.log4j.Logger;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

/**
 * The debug service behind {@link IDebug#debug}: one {@link LogHandler} per channel,
 * each writing to the log4j 1.x logger of the same name.
 */
public class Debug implements IDebug
{
    /**
     * Maps each channel name to its handler; entries are added and never removed.
     */
    private Hashtable handlers = new Hashtable();

    public synchronized ILogHandler getLogHandler(String name)
    {
        ILogHandler handler = (ILogHandler)handlers.get(name);
        if (handler == null)
        {
            handler = new LogHandler(Logger.getLogger(name));
            handlers.put(name, handler);
        }
        return handler;
    }

    public void debug(int level, String source, String message)
    {
        ILogHandler handler = getLogHandler(source);
        // Levels 0 to 4 map to trace, values, info, warn and error. Any other number, negative or
        // above 4, goes to alert; for example, level 7 logs as alert.
        switch (level)
        {
            case 0:  handler.logTrace(message); break;
            case 1:  handler.logValues(message); break;
            case 2:  handler.logInfo(message); break;
            case 3:  handler.logWarn(message); break;
            case 4:  handler.logError(message); break;
            default: handler.logAlert(message); break;
        }
    }
}
