/*
 * The logging entry point: callers fetch a per-channel log handler or write single debug lines at
 * a level.
 */
package uk.co.calvanex.system.iface;

import uk.co.calvanex.system.iface2.ILogHandler;

/**
 * The debug service: hands out the log handler of each named channel.
 * {@link #debug} is the instance that every class logs through.
 */
public interface IDebug
{
    /**
     * Created once when the interface is first initialized and shared by every class that reads
     * it. As an interface constant it cannot be replaced.
     */
    public static final IDebug debug = new uk.co.calvanex.system.debug.Debug();

    /** Returns the log handler of the channel <code>name</code> (usually a class name). */
    public ILogHandler getLogHandler(String name);

    /** Writes one debug line at <code>level</code> (0 = most detailed ... 5 = alert). */
    public void debug(int level, String source, String message);
}
