/*
 * Loads an instance's services and finds them afterwards. initializeServices runs once per
 * configuration page or applet context. After that, services are fetched by name or by class, and
 * isServiceObjectLoaded tells whether a name has been loaded. TransactionServlet follows this
 * order: initializeServices for each page, then getServiceObject for its processor.
 */
package uk.co.calvanex.system.iface2;

import java.applet.AppletContext;

import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.system.viewer.browser.Loader;

/**
 * The services of an instance, by name. They are loaded from configuration pages
 * (.phtm, read by a {@link Loader}) or taken from an applet context.
 */
public interface IServiceManager
{
    /** The service of that name; a lookup name that no page configures comes from the data layer. */
    public Object getServiceObject(String name) throws VException;

    /** Every loaded service that is an instance of <code>c</code>, in load order. */
    public ISupport[] getServiceObjectByClass(Class c);

    public boolean isServiceObjectLoaded(String name);

    public void initializeServices(Loader loader) throws VException;

    public void initializeServices(AppletContext context) throws VException;
}
