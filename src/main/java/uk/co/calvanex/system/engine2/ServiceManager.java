/*
 * Keeps the services of one instance, both by name and in load order. initializeServices fills
 * both, from a Loader's named objects or from an applet context's applets. getServiceObject
 * returns a service by name and makes and caches lookup services on demand.
 * getServiceObjectByClass searches the load-ordered list by type. The map and the list are shared
 * state guarded by the manager's lock.
 */
package uk.co.calvanex.system.engine2;

import java.applet.Applet;
import java.applet.AppletContext;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import uk.co.calvanex.system.data.LookupFactory;
import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.system.iface2.ILogHandler;
import uk.co.calvanex.system.iface2.IServiceManager;
import uk.co.calvanex.system.viewer.browser.Loader;

/**
 * The services of one instance, by name: those of the pages loaded into it, and the
 * lookups ("XxxLookup", "XxxLookupEx") that no page names, which the data layer makes on
 * first use.
 */
public class ServiceManager implements IServiceManager
{
    private static ILogHandler log = IDebug.debug.getLogHandler(ServiceManager.class.getName());

    /**
     * Name to service; holds both loaded services and lookups made on demand.
     */
    private Hashtable services = new Hashtable();
    /**
     * Services in the order add accepted them. Lookups made on demand never enter this list, so a
     * search by class does not find them.
     */
    private Vector loaded = new Vector();

    public synchronized Object getServiceObject(String name) throws VException
    {
        Object service = services.get(name);
        // Only names ending in Lookup or LookupEx are made on demand. The second test is needed
        // because a name such as AbcLookupEx does not end in Lookup.
        if (service == null && (name.endsWith("Lookup") || name.endsWith("LookupEx")))
        {
            try
            {
                service = LookupFactory.getLookup(name);
            }
            catch (Exception e)
            {
                // Any failure in the lookup factory reaches callers as a VException, with the
                // original as its cause.
                throw new VException("Cannot make lookup " + name, e);
            }
            // A null from the factory is not cached. The next call tries again; this call falls
            // through to the not-loaded error.
            if (service != null)
                services.put(name, service);
        }
        if (service == null)
            throw new VException("Service " + name + " is not loaded");
        return service;
    }

    public synchronized ISupport[] getServiceObjectByClass(Class c)
    {
        Vector found = new Vector();
        // Matching is by runtime type, in load order. If a matching service is not an ISupport,
        // copyInto throws ArrayStoreException.
        for (int i = 0; i < loaded.size(); i++)
            if (c.isInstance(loaded.elementAt(i)))
                found.addElement(loaded.elementAt(i));
        ISupport[] result = new ISupport[found.size()];
        found.copyInto(result);
        return result;
    }

    public synchronized boolean isServiceObjectLoaded(String name)
    {
        return services.containsKey(name);
    }

    public void initializeServices(Loader loader) throws VException
    {
        // Each add takes the manager's lock separately, so the services are added one at a time
        // rather than as a single step.
        Vector names = loader.getNames();
        for (int i = 0; i < names.size(); i++)
            add((String)names.elementAt(i), loader.getObject((String)names.elementAt(i)));
    }

    public void initializeServices(AppletContext context) throws VException
    {
        // A Loader is also an AppletContext; its named objects are used instead of its applets. A
        // null context loads nothing, and only applets that implement ISupport are added, each
        // under its own getName.
        if (context instanceof Loader)
            initializeServices((Loader)context);
        else if (context != null)
            for (Enumeration e = context.getApplets(); e.hasMoreElements();)
            {
                Applet applet = (Applet)e.nextElement();
                if (applet instanceof ISupport)
                    add(((ISupport)applet).getName(), applet);
            }
    }

    private synchronized void add(String name, Object service)
    {
        // Adding the same object under the same name again does nothing, so repeated
        // initialization does not list it twice.
        if (services.get(name) == service)
            return;
        // A different object under a name already taken replaces the map entry and logs a warning.
        // The earlier object stays in the load-ordered list, so a search by class can still return
        // it.
        if (services.put(name, service) != null)
            log.logWarn("Service " + name + " replaced");
        loaded.addElement(service);
    }
}
