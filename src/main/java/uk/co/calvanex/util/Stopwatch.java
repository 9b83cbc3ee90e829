/*
 * Keeps start times in one static Hashtable shared by all threads and keyed by name; stop removes
 * the entry and logs the elapsed milliseconds only when trace logging is on.
 */
package uk.co.calvanex.util;

import java.util.Hashtable;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

/**
 * Named timers: start(name) ... stop(name) logs the time taken (at trace level).
 */
public class Stopwatch
{
    private static ILogHandler log = IDebug.debug.getLogHandler(Stopwatch.class.getName());
    private static Hashtable started = new Hashtable();

    public static void start(String name)
    {
        // Starting a name again overwrites its earlier start time.
        started.put(name, Long.valueOf(System.currentTimeMillis()));
    }

    public static long stop(String name)
    {
        Long t = (Long)started.remove(name);
        // A name that was never started, or was stopped already, gives 0.
        long ms = t == null ? 0 : System.currentTimeMillis() - t.longValue();
        if (log.isLogTraceEnabled())
            log.logTrace(name + " took " + ms + " ms");
        return ms;
    }
}
