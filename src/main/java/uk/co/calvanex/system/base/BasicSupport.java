/*
 * Holds the name and applet context that the owner assigns to a support object before it calls
 * init. Subclasses log through the per-class logger and the trace and exception helpers.
 */
package uk.co.calvanex.system.base;

import java.applet.AppletContext;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.system.iface2.ILogHandler;

/**
 * The base of support objects and services. The service manager (or the till's engine)
 * names it, gives it the context of the beans it works beside, and calls {@link #init()}.
 */
public class BasicSupport implements ISupport
{
    /**
     * Named after the runtime class, so each subclass logs under its own name.
     */
    protected ILogHandler log = IDebug.debug.getLogHandler(getClass().getName());

    private String name;
    private AppletContext appletContext;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public AppletContext getAppletContext()
    {
        return appletContext;
    }

    public void setAppletContext(AppletContext appletContext)
    {
        this.appletContext = appletContext;
    }

    /** Called once the support object is named and placed. */
    public void init()
    {
    }

    protected void trace(String message)
    {
        // Checks the level first, so nothing is handed to the log when trace is off.
        if (log.isLogTraceEnabled())
            log.logTrace(message);
    }

    protected void exception(String message, Throwable t)
    {
        // Always logs at error level, whatever the trace setting.
        log.logError(message, t);
    }
}
