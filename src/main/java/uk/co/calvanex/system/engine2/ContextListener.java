/*
 * Runs container-shutdown callbacks. Other code registers listeners in a static list. When the
 * servlet context is destroyed, each listener is called with the context name, newest first, and
 * the list is then emptied. Startup only logs.
 */
package uk.co.calvanex.system.engine2;

import java.util.Vector;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import uk.co.calvanex.system.iface.IContainerShutdownListener;
import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

/**
 * Declared in web.xml: when the container takes the web application down it tells every
 * registered {@link IContainerShutdownListener}, newest first.
 */
public class ContextListener implements ServletContextListener
{
    private static ILogHandler log = IDebug.debug.getLogHandler(ContextListener.class.getName());
    /**
     * Shared by all listener objects and every caller of addShutdownListener; each Vector call is
     * synchronized on its own.
     */
    private static Vector listeners = new Vector();

    public static void addShutdownListener(IContainerShutdownListener listener)
    {
        // A listener already present (by equals) is not added again, so it is called at most once
        // per shutdown.
        if (!listeners.contains(listener))
            listeners.addElement(listener);
    }

    public void contextInitialized(ServletContextEvent event)
    {
        log.logInfo("Web application " + event.getServletContext().getServletContextName() + " started");
    }

    public void contextDestroyed(ServletContextEvent event)
    {
        String name = event.getServletContext().getServletContextName();
        // Walking from the end calls the last-registered listener first. A RuntimeException from
        // one listener is logged, and the remaining listeners still run.
        for (int i = listeners.size() - 1; i >= 0; i--)
        {
            try
            {
                ((IContainerShutdownListener)listeners.elementAt(i)).shutdown(name);
            }
            catch (RuntimeException e)
            {
                log.logError("Shutdown listener failed", e);
            }
        }
        // Emptying the list means a later context start in the same class loader begins with no
        // listeners.
        listeners.removeAllElements();
    }
}
