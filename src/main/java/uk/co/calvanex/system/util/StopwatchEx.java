/*
 * Measures elapsed wall-clock time. start returns the current millisecond mark, and stop logs the
 * milliseconds since that mark at trace level and returns them.
 */
package uk.co.calvanex.system.util;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

/**
 * Times a piece of work: <code>start()</code> gives a start mark, <code>stop(mark, what)</code>
 * logs how long the work took.
 */
public class StopwatchEx
{
    private static ILogHandler log = IDebug.debug.getLogHandler(StopwatchEx.class.getName());

    public static long start()
    {
        return System.currentTimeMillis();
    }

    public static long stop(long start, String what)
    {
        // Uses the wall clock, so a clock change between start and stop skews the result, and can
        // make it negative.
        long elapsed = System.currentTimeMillis() - start;
        log.logTrace(what + " took " + elapsed + " ms");
        return elapsed;
    }
}
