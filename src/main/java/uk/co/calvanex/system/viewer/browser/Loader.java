/*
 * Builds a set of named objects from a configuration page written as applet tags, and serves as
 * their applet context. start reads the page, strips HTML comments and walks the applet, param and
 * closing tags in order. An applet tag creates an object from its class name and sets its name;
 * each param that follows calls the matching setter after settings in the value are replaced; a
 * closing tag ends the current object. Once the whole page is read, each object in page order gets
 * this loader as its context, is registered for shutdown if it listens for it, and then is
 * initialised.
 */
package uk.co.calvanex.system.viewer.browser;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AudioClip;
import java.awt.Image;
import java.io.BufferedReader;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import uk.co.calvanex.system.engine.server.NetworkConfig;
import uk.co.calvanex.system.engine2.ContextListener;
import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.IContainerShutdownListener;
import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;
import uk.co.calvanex.system.util.ConfigFile;

/**
 * Loads a configuration page (.phtm): each
 * <code>&lt;applet code="class" name="Name"&gt;&lt;param name="p" value="v"&gt;&lt;/applet&gt;</code>
 * makes one object of that class, named, with each parameter set through its setter
 * (setP). A value may hold <code>${setting:default}</code>, replaced by the setting
 * (beanstore.properties or -D). Once all are made, each gets this page as its applet
 * context and its <code>init()</code> is called. The page is the context of its objects.
 */
public class Loader implements AppletContext
{
    private static ILogHandler log = IDebug.debug.getLogHandler(Loader.class.getName());
    /**
     * Group 1 is the tag name and group 2 its attribute text; case is ignored, so APPLET and Param
     * match too.
     */
    private static final Pattern TAG = Pattern.compile("<(applet|param|/applet)\\b([^>]*)>", Pattern.CASE_INSENSITIVE);
    /**
     * Only double-quoted values are seen; an unquoted or single-quoted attribute is skipped.
     */
    private static final Pattern ATTR = Pattern.compile("(\\w+)\\s*=\\s*\"([^\"]*)\"");
    /**
     * Group 1 is the setting key and group 2 the optional default after the colon; "${port:8080}"
     * gives key "port" and default "8080".
     */
    private static final Pattern SETTING = Pattern.compile("\\$\\{([^}:]+)(?::([^}]*))?\\}");

    private String page;
    /**
     * The page order of the names, which fixes the order of the setAppletContext and init calls.
     */
    private Vector names = new Vector();
    /**
     * Maps name to object; a later object with the same name replaces the earlier one in this
     * table.
     */
    private Hashtable objects = new Hashtable();

    public Loader(String page)
    {
        this.page = page;
    }

    /** Reads the page and makes its objects. */
    public void start() throws VException
    {
        StringBuffer text = new StringBuffer();
        try
        {
            BufferedReader in = new ConfigFile(page).getBufferedReader();
            for (String line; (line = in.readLine()) != null;)
                text.append(line).append('\n');
            in.close();
        }
        catch (Exception e)
        {
            throw new VException("Cannot read " + page, e);
        }
        // Comments are removed first, so tags inside <!-- --> never create objects; (?s) lets a
        // comment span several lines.
        Matcher m = TAG.matcher(text.toString().replaceAll("(?s)<!--.*?-->", ""));
        Object current = null;
        while (m.find())
        {
            // Attribute names are lower-cased and values are kept as written.
            Hashtable attrs = new Hashtable();
            for (Matcher a = ATTR.matcher(m.group(2)); a.find();)
                attrs.put(a.group(1).toLowerCase(), a.group(2));
            String tag = m.group(1).toLowerCase();
            // A param outside any applet is ignored, and any other tag (only /applet matches here)
            // clears the current object, so later params cannot reach it.
            if (tag.equals("applet"))
            {
                String name = (String)attrs.get("name");
                try
                {
                    // The class needs a public no-argument constructor; a failure stops the whole
                    // load with VException, and the objects made so far are never initialised.
                    current = Class.forName((String)attrs.get("code")).newInstance();
                }
                catch (Exception e)
                {
                    throw new VException("Cannot make " + name + " of " + page, e);
                }
                set(current, "name", name);
                names.addElement(name);
                objects.put(name, current);
            }
            else if (tag.equals("param") && current != null)
                set(current, (String)attrs.get("name"), setting((String)attrs.get("value")));
            else
                current = null;
        }
        // Runs only after every object exists, so an object's init can look up any other object of
        // the page.
        for (int i = 0; i < names.size(); i++)
        {
            Object o = objects.get(names.elementAt(i));
            // invoke ignores a missing method, so objects without a public
            // setAppletContext(AppletContext) or init() skip those steps.
            invoke(o, "setAppletContext", new Class[] { AppletContext.class }, this);
            if (o instanceof IContainerShutdownListener)
                ContextListener.addShutdownListener((IContainerShutdownListener)o);
            invoke(o, "init", new Class[0], null);
        }
        log.logInfo("Loaded " + names.size() + " objects from " + page);
    }

    /** The names of the page's objects, in page order. */
    public Vector getNames()
    {
        // Returns the live vector, not a copy, so a caller's changes show in this loader.
        return names;
    }

    public Object getObject(String name)
    {
        return objects.get(name);
    }

    private static String setting(String value)
    {
        StringBuffer out = new StringBuffer();
        Matcher m = SETTING.matcher(value == null ? "" : value);
        while (m.find())
            m.appendReplacement(out, Matcher.quoteReplacement(NetworkConfig.getString(m.group(1), m.group(2) == null ? "" : m.group(2))));
        m.appendTail(out);
        return out.toString();
    }

    /** Calls the setter of <code>property</code> with the value turned into its parameter type. */
    private void set(Object o, String property, String value) throws VException
    {
        // Example: property "timeout" gives setter "setTimeout"; the property must not be empty.
        String setter = "set" + Character.toUpperCase(property.charAt(0)) + property.substring(1);
        Method[] methods = o.getClass().getMethods();
        for (int i = 0; i < methods.length; i++)
        {
            Class[] types = methods[i].getParameterTypes();
            // Any public one-argument method of that name is tried, inherited ones included, in
            // the order getMethods returns them.
            if (!methods[i].getName().equals(setter) || types.length != 1)
                continue;
            Class t = types[0];
            Object arg;
            // Strings pass unchanged; numbers and booleans are parsed from the trimmed value, so "
            // 30 " becomes 30. A non-numeric value throws NumberFormatException out of set, and
            // Boolean gives false for anything but "true" in any case. Other parameter types are
            // skipped, so an overload with a supported type can still match.
            if (t == String.class || t == Object.class)
                arg = value;
            else if (t == int.class || t == Integer.class)
                arg = Integer.valueOf(value.trim());
            else if (t == long.class || t == Long.class)
                arg = Long.valueOf(value.trim());
            else if (t == short.class || t == Short.class)
                arg = Short.valueOf(value.trim());
            else if (t == boolean.class || t == Boolean.class)
                arg = Boolean.valueOf(value.trim());
            else if (t == double.class || t == Double.class)
                arg = Double.valueOf(value.trim());
            else
                continue;
            try
            {
                // Stops at the first setter that accepts the value; a setter that throws ends the
                // load with VException.
                methods[i].invoke(o, new Object[] { arg });
                return;
            }
            catch (Exception e)
            {
                throw new VException("Cannot set " + property + " of " + o.getClass().getName(), e);
            }
        }
        // Every object gets a name but not every class has setName, so only the missing name
        // setter goes unreported.
        if (!property.equals("name"))
            log.logWarn(page + ": " + o.getClass().getName() + " has no setter for " + property);
    }

    private void invoke(Object o, String method, Class[] types, Object arg) throws VException
    {
        Method m;
        try
        {
            // getMethod finds public methods only, inherited ones included.
            m = o.getClass().getMethod(method, types);
        }
        catch (NoSuchMethodException e)
        {
            return;
        }
        try
        {
            // An exception thrown inside the method arrives wrapped in InvocationTargetException
            // and is wrapped again in VException.
            m.invoke(o, types.length == 0 ? new Object[0] : new Object[] { arg });
        }
        catch (Exception e)
        {
            throw new VException(method + " failed on " + o.getClass().getName(), e);
        }
    }

    public Applet getApplet(String name)
    {
        Object o = objects.get(name);
        // Only objects that are Applets are returned by the AppletContext lookups; other objects
        // are reached with getObject.
        return o instanceof Applet ? (Applet)o : null;
    }

    public Enumeration getApplets()
    {
        Vector applets = new Vector();
        for (Iterator i = objects.values().iterator(); i.hasNext();)
        {
            Object o = i.next();
            if (o instanceof Applet)
                applets.addElement(o);
        }
        return applets.elements();
    }

    public AudioClip getAudioClip(URL url)
    {
        return null;
    }

    public Image getImage(URL url)
    {
        return null;
    }

    public void showDocument(URL url)
    {
    }

    public void showDocument(URL url, String target)
    {
    }

    public void showStatus(String status)
    {
        log.logInfo(status);
    }

    public void setStream(String key, InputStream stream)
    {
    }

    public InputStream getStream(String key)
    {
        return null;
    }

    public Iterator getStreamKeys()
    {
        return null;
    }
}
