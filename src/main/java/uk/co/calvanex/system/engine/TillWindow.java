/*
 * Builds the till screen from the state-file properties: open creates each listed bean by
 * reflection, gives it a stub whose parameters come from the same properties, initializes and
 * places it, then runs init on all beans in list order and starts them. The system support bean
 * starts early so the till is loaded before later beans need it. State-bound beans are held back
 * and shown, started or stopped by a state listener as states begin. This object is both the
 * beans' applet context and the engine's display interface, and a system data listener keeps the
 * prompt line and window title current.
 */
package uk.co.calvanex.system.engine;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import uk.co.calvanex.beanstore.posbase.ISystemSupport;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.factory2.InstanceThread;
import uk.co.calvanex.system.factory2.ServiceManagerFactory;
import uk.co.calvanex.system.event.PPICalledEvent;
import uk.co.calvanex.system.event.PermissionCalledEvent;
import uk.co.calvanex.system.event.StateStartedEvent;
import uk.co.calvanex.system.event.SubstateSpawnedEvent;
import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface.IDisplayInterface;
import uk.co.calvanex.system.iface.IInitialize;
import uk.co.calvanex.system.iface2.IInstanceComponent;
import uk.co.calvanex.system.iface2.ILogHandler;
import uk.co.calvanex.system.iface.IPosInputEx;
import uk.co.calvanex.system.iface.IStateListener;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.system.util.InputQueue;

/**
 * The till window: the applet context of the named beans of the state file ("beans" lists
 * them; "bean.NAME=class", "bean.NAME.bounds=x,y,w,h", "bean.NAME.param.P=v" applet
 * parameters, "bean.NAME.hidden=true" started hidden, "NAME.property=v" bean properties) and the
 * prompt line.
 */
public class TillWindow implements IDisplayInterface, AppletContext
{
    private static ILogHandler log = IDebug.debug.getLogHandler(TillWindow.class.getName());
    /**
     * The window constructed last; getInstance hands it out, and it is null until one is built.
     */
    private static TillWindow instance;

    private PosEngine engine;
    private Properties config;
    /**
     * Maps bean name to applet; order and orderNames hold the same beans and names side by side,
     * in the order of the "beans" list, which is also the order of init, start and painting.
     */
    private Hashtable beans = new Hashtable();
    private Vector order = new Vector();
    private Vector orderNames = new Vector();
    private JFrame frame;
    private JPanel screen = new JPanel(null);
    private JLabel prompt = new JLabel(" ");
    private Messages messages;
    /**
     * Maps an applet to its states as ",S1,S2,", only for beans with a "bean.NAME.states" setting;
     * these beans are left out of the normal start.
     */
    private Hashtable stateBeans = new Hashtable();

    public TillWindow(PosEngine engine, Properties config, Messages messages)
    {
        this.engine = engine;
        this.config = config;
        this.messages = messages;
        instance = this;
    }

    public static TillWindow getInstance()
    {
        return instance;
    }

    public Messages getMessages()
    {
        return messages;
    }

    public PosEngine getEngine()
    {
        return engine;
    }

    /**
     * Builds the beans (init) and, if <code>show</code>, the window; then starts the beans in
     * order: the system support bean starts as soon as it is built and loads the till, and each
     * bean that is a support object is registered.
     */
    public void open(boolean show) throws Exception
    {
        // The split allows spaces around commas, e.g. "keypad , slej" gives "keypad" and "slej";
        // an empty list yields one empty name, which the check below skips.
        String[] names = config.getProperty("beans", "").trim().split("\\s*,\\s*");
        for (int i = 0; i < names.length; i++)
        {
            if (names[i].length() == 0)
                continue;
            String cls = config.getProperty("bean." + names[i], "").trim();
            Applet bean;
            try
            {
                // Any failure here (a missing class, a failing constructor, or a class that is not
                // an Applet) only logs and skips the name, so the bean is absent from getApplet
                // and from the start order.
                bean = (Applet)Class.forName(cls).getDeclaredConstructor().newInstance();
            }
            catch (Throwable e)
            {
                log.logError("bean " + names[i] + " (" + cls + ") not built: " + e);
                continue;
            }
            bean.setName(names[i]);
            bean.setStub(new Stub(names[i]));
            // The engine sets this name's properties before initialize, so the bean already has
            // them there.
            engine.setProperties(bean, names[i]);
            try
            {
                if (bean instanceof IInitialize)
                    ((IInitialize)bean).initialize(engine);
            }
            catch (Exception e)
            {
                log.logError("bean " + names[i] + " not initialized", e);
            }
            // The bounds must hold four whole numbers; a missing setting gives a zero-size bean at
            // the origin, and a shorter or non-numeric value makes open throw.
            String[] b = config.getProperty("bean." + names[i] + ".bounds", "0,0,0,0").split("\\s*,\\s*");
            bean.setBounds(Integer.parseInt(b[0]), Integer.parseInt(b[1]), Integer.parseInt(b[2]), Integer.parseInt(b[3]));
            // a bean of some states only ("bean.NAME.states=S1,S2", e.g. a form): started as one of them begins
            String states = config.getProperty("bean." + names[i] + ".states");
            if (states != null)
            {
                // Whitespace is removed and the list is wrapped in commas so that stateStarted
                // matches whole names: "Sale, Refund" becomes ",Sale,Refund,", which contains
                // ",Sale," but not ",Sal,".
                stateBeans.put(bean, "," + states.replaceAll("\\s", "") + ",");
                bean.setVisible(false);
            }
            beans.put(names[i], bean);
            order.addElement(bean);
            orderNames.addElement(names[i]);
        }
        // Beans already started by the init loop, so the last loop does not start them a second
        // time.
        Vector started = new Vector();
        for (int i = 0; i < order.size(); i++)
        {
            // A bean whose init throws is logged and kept in the order, so the last loop still
            // tries to start it.
            try
            {
                ((Applet)order.elementAt(i)).init();
                // the till is loaded as soon as its system support is there: the beans after it read it;
                // then the beans are the instance's services (a form fetches "MessageBox" there)
                if (order.elementAt(i) instanceof ISystemSupport)
                {
                    start((Applet)order.elementAt(i));
                    started.addElement(order.elementAt(i));
                    ServiceManagerFactory.findServiceManager(InstanceThread.currentInstance()).initializeServices(this);
                }
            }
            catch (Throwable e)
            {
                log.logError("bean " + orderNames.elementAt(i) + " failed to initialize", e);
            }
        }
        // Property changes may arrive on any thread, so the prompt and title updates are moved
        // onto the event thread; the title is touched only once the frame exists.
        engine.getSystemDataImpl().addPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(final PropertyChangeEvent e)
            {
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        if ("prompt".equals(e.getPropertyName()))
                            prompt.setText(messages.text((String)e.getNewValue(), null));
                        else if ("serverAlive".equals(e.getPropertyName()) && frame != null)
                            frame.setTitle(title());
                    }
                });
            }
        });
        // The state listener is added only when some bean is state-bound, since showing those
        // beans is its only work.
        if (!stateBeans.isEmpty())
        {
            // the beans start on the window's thread: it works for this instance too
            final IInstanceComponent instance = InstanceThread.currentInstance();
            engine.getStateManager().addStateListener(new IStateListener()
            {
                public void stateStarted(final StateStartedEvent e)
                {
                    SwingUtilities.invokeLater(() -> {
                        InstanceThread.registerInstance(instance);
                        TillWindow.this.stateStarted(((State)e.getSource()).getName());
                    });
                }

                public void ppiCalled(PPICalledEvent e) { }
                public void permissionCalled(PermissionCalledEvent e) { }
                public void substateSpawned(SubstateSpawnedEvent e) { }
                public void terminated() { }
                public void propertyChange(PropertyChangeEvent e) { }
            });
        }
        if (show)
        {
            // Only a shown window has a frame; without show the beans are built, initialized and
            // started but never added to any container.
            frame = new JFrame(title());
            // Closing the window exits the whole process.
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            prompt.setFont(new Font("SansSerif", Font.BOLD, 18));
            for (int i = 0; i < order.size(); i++)
                screen.add((Applet)order.elementAt(i));
            frame.getContentPane().add(prompt, BorderLayout.NORTH);
            frame.getContentPane().add(screen, BorderLayout.CENTER);
            // Width and height in pixels, 1024 by 700 by default; as with the bounds, two whole
            // numbers are required.
            String[] size = config.getProperty("window.size", "1024,700").split("\\s*,\\s*");
            frame.setSize(Integer.parseInt(size[0]), Integer.parseInt(size[1]));
            frame.setVisible(true);
        }
        for (int i = 0; i < order.size(); i++)
        {
            Applet bean = (Applet)order.elementAt(i);
            try
            {
                // Skips the support bean already started during init and the state-bound beans,
                // which wait for their states.
                if (!started.contains(bean) && !stateBeans.containsKey(bean))
                {
                    start(bean);
                    // a bean that a step shows ("bean.NAME.hidden=true", e.g. a keypad SetKeypad switches to) starts hidden
                    if (Boolean.parseBoolean(config.getProperty("bean." + orderNames.elementAt(i) + ".hidden")))
                        bean.setVisible(false);
                }
            }
            catch (Throwable e)
            {
                log.logError("bean " + orderNames.elementAt(i) + " failed to start", e);
            }
        }
    }

    /** Shows and starts the state beans of the state begun, stops and hides the others. */
    private void stateStarted(String state)
    {
        for (Enumeration e = stateBeans.keys(); e.hasMoreElements();)
        {
            Applet bean = (Applet)e.nextElement();
            boolean on = ((String)stateBeans.get(bean)).indexOf("," + state + ",") >= 0;
            // Beans whose visibility already fits are left alone, so a bean is started once for a
            // run of matching states rather than on every state change.
            if (on == bean.isVisible())
                continue;
            bean.setVisible(on);
            // Moving the bean to the front of its parent puts it above the beans it overlaps; a
            // bean with no parent, as when no frame was built, skips this.
            if (on && bean.getParent() != null)
                bean.getParent().setComponentZOrder(bean, 0);
            if (on)
                bean.start();
            else
            {
                bean.stop();
                // Focus goes back to the pos input component, or to the screen, so keys reach the
                // till again once the bean is hidden.
                posInputComponent().requestFocusInWindow();
            }
        }
    }

    /**
     * Starts the bean first, so a system support bean is running when the engine loads the till
     * from it; a bean that is also a support object is then registered with the engine.
     */
    private void start(Applet bean)
    {
        bean.start();
        if (bean instanceof ISystemSupport)
            engine.loadTill((ISystemSupport)bean);
        if (bean instanceof ISupport)
            engine.addSupportObject((ISupport)bean);
    }

    private String title()
    {
        // The till number comes from the "beanstore.till.tillnumber" system property (empty when
        // unset), and "[OFFLINE]" is appended while system data reports the server down, e.g.
        // "Till 12   [OFFLINE]".
        return "Till " + System.getProperty("beanstore.till.tillnumber", "") + (engine.getSystemData().isServerAlive() ? "" : "   [OFFLINE]");
    }

    /** The key name the keyboard map ("key.F2=total") gives a key code, or null. */
    public String keyName(int keyCode)
    {
        // The key's text loses its spaces, so a key whose text is "Page Up" is looked up as
        // "key.PageUp"; the value is trimmed, and null means the key has no name.
        String name = config.getProperty("key." + KeyEvent.getKeyText(keyCode).replace(" ", ""));
        return name == null ? null : name.trim();
    }

    // ---- IDisplayInterface

    public Object getSupport(String name, AppletContext context) throws PosException
    {
        // The context argument is not passed on; the engine always receives this window as the
        // context.
        return engine.getSupport(name, this);
    }

    public void addSupportObject(ISupport support)
    {
        engine.addSupportObject(support);
    }

    public KeyEvent keyEvent(String name)
    {
        // Works as the reverse of keyName: it finds a "key.X" setting whose trimmed value equals
        // name, then tries every code from 0 to 65535 for one whose text, with spaces removed, is
        // X. The first code found gives a pressed event on the pos input component with no
        // modifiers and no key char. It returns null when no setting names the key or no code's
        // text matches.
        for (Enumeration e = config.propertyNames(); e.hasMoreElements();)
        {
            String key = (String)e.nextElement();
            if (key.startsWith("key.") && config.getProperty(key).trim().equals(name))
            {
                String keyText = key.substring(4);
                for (int code = 0; code < 0x10000; code++)
                    if (KeyEvent.getKeyText(code).replace(" ", "").equals(keyText))
                        return new KeyEvent(posInputComponent(), KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED);
            }
        }
        return null;
    }

    private java.awt.Component posInputComponent()
    {
        Applet a = getApplet("posinput");
        // When there is no "posinput" bean, or it is not a BasicComponent, the whole screen stands
        // in for focus and as the source of key events.
        return a instanceof BasicComponent ? ((BasicComponent)a).component() : screen;
    }

    public void addPosInput(IPosInputEx posInput)
    {
        // The pos input is only enabled here, not added to any container; removePosInput disables
        // it again.
        posInput.getComponent().setEnabled(true);
    }

    public void removePosInput(IPosInputEx posInput)
    {
        posInput.getComponent().setEnabled(false);
    }

    public Object getDataValue(String name)
    {
        // State data is asked first and only a null there falls back to application data, so a
        // state value hides an application value of the same name.
        Object v = engine.getStateData().getValue(name);
        return v != null ? v : engine.getAppData().getValue(name);
    }

    // ---- AppletContext

    public Applet getApplet(String name)
    {
        // Returns null when no bean of that name was built.
        return (Applet)beans.get(name);
    }

    public Enumeration getApplets()
    {
        // Returns the beans in the order of the "beans" list, without those that failed to build.
        return order.elements();
    }

    public AudioClip getAudioClip(URL url)
    {
        return null;
    }

    public Image getImage(URL url)
    {
        return Toolkit.getDefaultToolkit().getImage(url);
    }

    public void showDocument(URL url)
    {
    }

    public void showDocument(URL url, String target)
    {
    }

    public void showStatus(String status)
    {
        // A bean's status text is stored as the system data prompt, the value whose "prompt"
        // changes the listener from open puts in the prompt line.
        engine.getSystemDataImpl().setPrompt(status);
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
        return new Vector().iterator();
    }

    /** The stub of a bean: its parameters from the state file. */
    private class Stub implements AppletStub
    {
        /**
         * The bean name whose "bean.NAME.param.*" settings this stub reads.
         */
        private String name;

        Stub(String name)
        {
            this.name = name;
        }

        public boolean isActive()
        {
            return true;
        }

        public URL getDocumentBase()
        {
            // Document base and code base are the same: the "till/" resource directory on the
            // class path, or null if the class loader has none.
            return getCodeBase();
        }

        public URL getCodeBase()
        {
            return TillWindow.class.getClassLoader().getResource("till/");
        }

        public String getParameter(String p)
        {
            String v = config.getProperty("bean." + name + ".param." + p);
            // A "name" parameter falls back to the bean's own name when it is not set; any other
            // missing parameter gives null.
            return v == null && p.equals("name") ? name : v;
        }

        public AppletContext getAppletContext()
        {
            return TillWindow.this;
        }

        public void appletResize(int width, int height)
        {
        }
    }
}
