/*
 * A Thread that runs its Runnable and logs at error level, with the thread's name, any Throwable
 * that escapes it, so the exception never reaches the default uncaught handler.
 */
package uk.co.calvanex.util;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

/**
 * A named thread that logs whatever ends its work by an exception, instead of dying silently.
 */
public class DebugThread extends Thread
{
    private static ILogHandler log = IDebug.debug.getLogHandler(DebugThread.class.getName());

    public DebugThread(Runnable target, String name)
    {
        super(target, name);
    }

    public void run()
    {
        try
        {
            super.run();
        }
        catch (Throwable t)
        {
            // The throwable is logged and not rethrown, so the thread then ends normally.
            log.logError("Thread " + getName() + " ended by an exception", t);
        }
    }
}
