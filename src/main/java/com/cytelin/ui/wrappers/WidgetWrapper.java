/*
 * Builds the widget by reflection in init before calling initWidget, so subclasses can use widget
 * from initWidget onward. The widget is sized by hand through a resize listener, since the bean
 * has no layout manager. The state-data listener is attached once, on the first start, and the
 * current value is pushed at that time. After that, only property changes that carry the bean's
 * own name reach notification, and widget clicks leave as queued inputs through dispatchEvent.
 */
package com.cytelin.ui.wrappers;

import java.applet.Applet;
import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import uk.co.calvanex.system.engine.Input;
import uk.co.calvanex.system.factory2.InstanceThread;
import uk.co.calvanex.system.factory2.StateManagerFactory;
import uk.co.calvanex.system.iface.Configuration;
import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface.IDisplayInterface;
import uk.co.calvanex.system.util.InputQueue;

/**
 * A screen bean that wraps one widget of the framework. init creates the widget from
 * <code>widgetClass</code> (empty: the wrapper's class name without "Wrapper", looked up in
 * the framework's widget packages), puts it in the bean and calls initWidget; start calls
 * startWidget. The widget fills the bean as it is resized. The bean follows the state-data property named like itself: each new value
 * goes to notification. Clicks on the widget go to processMouseClick, which queues the
 * input "Keyboard.name" for the state engine.
 */
public abstract class WidgetWrapper extends Applet implements PropertyChangeListener
{
    /**
     * When no widgetClass is given, these packages are searched in this order, and the first class
     * found wins.
     */
    private static final String[] PACKAGES = {"com.cytelin.ui.controls.", "com.cytelin.ui.grids.",
                                              "com.cytelin.ui.navigation.", "com.cytelin.ui.base."};

    protected Component widget = null;
    protected String widgetClass = "";
    protected Component inputSource = null;
    protected Component component = this;
    protected IDisplayInterface displayInterface = null;
    protected EventQueue eventQueue = Toolkit.getDefaultToolkit().getSystemEventQueue();
    private boolean listening = false;

    public abstract void initWidget();

    public abstract void startWidget();

    /** A new value of the bean's state-data property (or a language change). */
    public abstract void notification(Object data, boolean languageChange);

    public void init()
    {
        displayInterface = Configuration.getDisplayInterface();
        // With no layout manager the widget's bounds are set only in the resize listener below,
        // which makes it fill the bean.
        setLayout(null);
        try
        {
            // newInstance needs a public no-argument constructor. Any failure, including a class
            // that is not a Component, becomes an IllegalStateException, so init does not
            // complete.
            widget = (Component)findWidgetClass().newInstance();
        }
        catch (Exception e)
        {
            throw new IllegalStateException("WidgetWrapper " + getName() + ": cannot create widget " + widgetClass + ": " + e);
        }
        add(widget);
        widget.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                processMouseClick(e);
            }
        });
        addComponentListener(new ComponentAdapter()
        {
            public void componentResized(ComponentEvent e)
            {
                widget.setBounds(0, 0, getWidth(), getHeight());
            }
        });
        initWidget();
    }

    private Class findWidgetClass() throws ClassNotFoundException
    {
        // Any non-empty widgetClass is taken as a fully qualified class name.
        if (widgetClass != null && widgetClass.length() > 0)
        {
            return Class.forName(widgetClass);
        }
        // Walks from the runtime class up through its superclasses and skips WidgetWrapper itself.
        // For example, a class named VButtonWrapper tries com.cytelin.ui.controls.VButton first,
        // then the same simple name in the grids, navigation and base packages. A class whose name
        // does not end in Wrapper passes the search on to its superclass.
        for (Class c = getClass(); c != null; c = c.getSuperclass())
        {
            String name = c.getName().substring(c.getName().lastIndexOf('.') + 1);
            if (name.endsWith("Wrapper") && !name.equals("WidgetWrapper"))
            {
                name = name.substring(0, name.length() - "Wrapper".length());
                for (int i = 0; i < PACKAGES.length; i++)
                {
                    try
                    {
                        return Class.forName(PACKAGES[i] + name);
                    }
                    catch (ClassNotFoundException e)
                    {
                        // try the next package
                    }
                }
            }
        }
        // Reached when no candidate class exists; the message is the bean's own class name.
        throw new ClassNotFoundException(getClass().getName());
    }

    public void start()
    {
        super.start();
        // The flag makes a repeated start neither add a second listener nor push the value again,
        // while startWidget still runs on every start. It is set before the attempt, so a failure
        // is not retried.
        if (!listening)
        {
            listening = true;
            try
            {
                StateManagerFactory.findStateManager(InstanceThread.currentInstance()).getStateData()
                                   .addPropertyChangeListener(this);
                Object value = StateManagerFactory.findStateManager(InstanceThread.currentInstance()).getStateData()
                                                  .getValue(getName());
                if (value != null)
                {
                    notification(value, false);
                }
            }
            catch (Exception e)
            {
                // The failure is only logged, and startWidget still runs below.
                IDebug.debug.getLogHandler(getClass().getName()).logWarn("no state data for " + getName() + ": " + e);
            }
        }
        startWidget();
    }

    public void stop()
    {
        super.stop();
    }

    public void propertyChange(PropertyChangeEvent pce)
    {
        // Changes to other properties are ignored, as are all changes while the bean has no name;
        // languageChange is always false from here.
        if (getName() != null && getName().equals(pce.getPropertyName()))
        {
            notification(pce.getNewValue(), false);
        }
    }

    /**
     * A state-data value as a number: a Number's int value, a Boolean as 1 or 0, a text read as
     * an integer or else as a boolean; null is 0.
     */
    protected int calculateValue(Object data)
    {
        if (data instanceof Number)
        {
            return ((Number)data).intValue();
        }
        if (data instanceof Boolean)
        {
            return ((Boolean)data).booleanValue() ? 1 : 0;
        }
        if (data == null)
        {
            return 0;
        }
        // The text is trimmed before parsing. For example, " 12 " gives 12, "TRUE" gives 1 because
        // the boolean reading ignores case, and "abc" gives 0; a Double of 2.7 gives 2.
        String s = data.toString().trim();
        try
        {
            return Integer.parseInt(s);
        }
        catch (NumberFormatException e)
        {
            return Boolean.valueOf(s).booleanValue() ? 1 : 0;
        }
    }

    /** The name the bean's inputs carry. */
    protected String sourceName()
    {
        // Overriding this changes the name that processMouseClick queues.
        return getName();
    }

    public Color getBgColor()
    {
        return getBackground();
    }

    public void processMouseClick(MouseEvent e)
    {
        // Clicks on a disabled widget are dropped.
        if (widget.isEnabled())
        {
            dispatchEvent(e, sourceName());
        }
    }

    protected void dispatchEvent(AWTEvent e, String name)
    {
        dispatchEvent(e, name, null);
    }

    /** Queues the input "Keyboard.name" with the value for the state engine. */
    protected void dispatchEvent(AWTEvent e, String name, Object value)
    {
        // The AWT event itself is not used. For example, the name btnPay queues the input
        // Keyboard.btnPay, carrying the value, or null from the two-argument form.
        InputQueue.queueKeyInput(new Input("Keyboard." + name, value, true, true));
    }
}
