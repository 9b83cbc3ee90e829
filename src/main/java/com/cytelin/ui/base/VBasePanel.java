/*
 * Turns a Swing container tree into a framework panel. start rebuilds a name-to-component table,
 * then walks every nested component to attach this panel as focus listener and, for framework
 * buttons, one shared click monitor; stop walks the tree again to detach them. Button clicks and
 * subclass calls both end in queueInput, which defers each input through the Swing event queue and
 * drops it if flushEvents has bumped the generation counter in between. start clears the
 * first-load flag, so onInitialLoad runs again only after a call to init. The searches by name and
 * for the first text field recurse depth-first in child order.
 */
package com.cytelin.ui.base;

import com.cytelin.ui.iface.IVBaseInputField;
import com.cytelin.ui.iface.IVButton;
import com.cytelin.ui.iface.IVInput;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Hashtable;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import uk.co.calvanex.system.engine.Input;
import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.factory2.InstanceThread;
import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.IInstanceComponent;
import uk.co.calvanex.system.util.InputQueue;

/**
 * The base of the framework's panels. It holds a content pane, runs the panel's life cycle
 * (init, start: onInitialLoad the first time, initialiseComponent for every component, onLoaded;
 * stop: stopComponent for every component, onUnloaded), finds components by name and queues the
 * panel's inputs ("panelName.event") for the state engine.
 */
public class VBasePanel extends JPanel implements FocusListener
{
    /**
     * Set to true only by setBackgroundColour with a non-null colour, and never cleared in this
     * class; protected so subclasses can read it.
     */
    protected boolean backgroundColourSet = false;
    /**
     * Drawn by paintComponent over the whole panel; protected so subclasses such as VFormPanel can
     * set it or paint it their own way.
     */
    protected Image backgroundImage = null;

    /**
     * Transparent, so the panel's own background colour and image show through behind the children
     * added here.
     */
    private JPanel contentPane = new JPanel();
    private Color imageBackground = null;
    /**
     * Captured once, when the panel is constructed, from the instance the constructing thread
     * reports.
     */
    private IInstanceComponent context = InstanceThread.currentInstance();
    private boolean initialLoad = true;
    /**
     * Rebuilt at each start and handed to initialiseComponent and stopComponent; for a repeated
     * name the first component found depth-first wins.
     */
    private Hashtable nameTable = new Hashtable();
    /**
     * Bumped by flushEvents; each queued input remembers the value it saw when queued and is
     * dropped if the value has changed by the time it runs.
     */
    private int inputGeneration = 0;
    private ActionListener buttonMonitor = new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
            // A button named "btnSave" on panel "Main" queues "Main.Save" with an empty value;
            // without a name the action command is used, and the "btn" prefix is still stripped
            // from it.
            String name = ((Component)e.getSource()).getName();
            if (name == null)
            {
                name = e.getActionCommand();
            }
            queueInput(name.startsWith("btn") ? name.substring(3) : name, "");
        }
    };

    public VBasePanel()
    {
        super(new BorderLayout());
        contentPane.setOpaque(false);
        add(contentPane, BorderLayout.CENTER);
    }

    /**
     * Only re-arms onInitialLoad for the next start; the name table and listeners are left as they
     * are.
     */
    public void init()
    {
        initialLoad = true;
    }

    /**
     * Initialises every component of the panel and tells the panel it is loaded.
     */
    public void start()
    {
        // Built from scratch, so components added or renamed since the last start are found; walk
        // then hands this table to every component.
        nameTable = new Hashtable();
        collectNames(this, nameTable);
        try
        {
            if (initialLoad)
            {
                // The flag is cleared before the call, so onInitialLoad is not retried at the next
                // start even if it throws.
                initialLoad = false;
                onInitialLoad();
            }
            // If onInitialLoad throws, the components are not initialised and onLoaded is skipped;
            // the error is only logged.
            walk(this, true);
            onLoaded();
        }
        catch (VException ve)
        {
            IDebug.debug.getLogHandler(getClass().getName()).logError("start " + getName(), ve);
        }
    }

    public void stop()
    {
        // Components lose their listeners before onUnloaded runs, so clicks during onUnloaded
        // queue no input.
        walk(this, false);
        try
        {
            onUnloaded();
        }
        catch (VException ve)
        {
            IDebug.debug.getLogHandler(getClass().getName()).logError("stop " + getName(), ve);
        }
    }

    /**
     * Depth-first, a parent before its children; the panel itself is never passed, only its
     * descendants, contentPane among them.
     */
    private void walk(Container c, boolean start)
    {
        Component[] comps = c.getComponents();
        for (int i = 0; i < comps.length; i++)
        {
            if (start)
            {
                initialiseComponent(comps[i], nameTable);
            }
            else
            {
                stopComponent(comps[i], nameTable);
            }
            if (comps[i] instanceof Container)
            {
                walk((Container)comps[i], start);
            }
        }
    }

    /**
     * Unnamed components are skipped, but their children are still searched; a later duplicate
     * name never replaces the first.
     */
    private static void collectNames(Container c, Hashtable table)
    {
        Component[] comps = c.getComponents();
        for (int i = 0; i < comps.length; i++)
        {
            if (comps[i].getName() != null && !table.containsKey(comps[i].getName()))
            {
                table.put(comps[i].getName(), comps[i]);
            }
            if (comps[i] instanceof Container)
            {
                collectNames((Container)comps[i], table);
            }
        }
    }

    /** Called once, at the first start. */
    public void onInitialLoad() throws VException
    {
    }

    /** Called at each start, after the components are initialised. */
    public void onLoaded() throws VException
    {
    }

    /** Called at each stop, after the components are stopped. */
    public void onUnloaded() throws VException
    {
    }

    /**
     * Watches the component's focus and, for a button, queues its clicks as input.
     */
    protected void initialiseComponent(Component comp, Hashtable nameTable)
    {
        // Every descendant gets the focus listener, not only input fields, so focusGained can fire
        // for any of them.
        comp.addFocusListener(this);
        // Only components that are both IVButton and AbstractButton get the click monitor;
        // stopComponent removes it from any AbstractButton, which has no effect where it was never
        // added.
        if (comp instanceof IVButton && comp instanceof AbstractButton)
        {
            ((AbstractButton)comp).addActionListener(buttonMonitor);
        }
    }

    protected void stopComponent(Component comp, Hashtable nameTable)
    {
        comp.removeFocusListener(this);
        if (comp instanceof AbstractButton)
        {
            ((AbstractButton)comp).removeActionListener(buttonMonitor);
        }
    }

    /** Scrolls the focused component into view. */
    public void focusGained(FocusEvent event)
    {
        // The bounds are in the parent's coordinates, as the parent's scrollRectToVisible expects;
        // Swing passes the request up to an enclosing viewport.
        Component comp = event.getComponent();
        if (comp instanceof JComponent && comp.getParent() instanceof JComponent)
        {
            ((JComponent)comp.getParent()).scrollRectToVisible(comp.getBounds());
        }
    }

    public void focusLost(FocusEvent event)
    {
    }

    /** The framework instance the panel was created in. */
    public IInstanceComponent getContext()
    {
        return context;
    }

    public Container getContentPane()
    {
        return contentPane;
    }

    /** Sets the colour shown behind the background image. */
    public void setImageBackground(Color colour)
    {
        imageBackground = colour;
        repaint();
    }

    /** Sets the panel's background colour; null leaves it as it is. */
    public void setBackgroundColour(Color colour)
    {
        if (colour != null)
        {
            // The transparent content pane gets the colour too, so it matches if it is ever made
            // opaque.
            setBackground(colour);
            contentPane.setBackground(colour);
            backgroundColourSet = true;
        }
    }

    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        // The fill colour is painted only under an image, covering its transparent parts; without
        // an image the ordinary background shows.
        if (imageBackground != null && backgroundImage != null)
        {
            g.setColor(imageBackground);
            g.fillRect(0, 0, getWidth(), getHeight());
        }
        if (backgroundImage != null)
        {
            // Stretched to the exact panel size whatever the image's aspect ratio; children paint
            // after paintComponent, so they appear on top.
            g.drawImage(backgroundImage, 0, 0, getWidth(), getHeight(), this);
        }
    }

    /** The first component inside the panel with the given name, or null. */
    public Component getComponentByName(String name)
    {
        return name == null ? null : find(this, name);
    }

    private static Component find(Container c, String name)
    {
        Component[] comps = c.getComponents();
        for (int i = 0; i < comps.length; i++)
        {
            // Pre-order: a component is matched before its own children, and an earlier sibling's
            // whole subtree before later siblings.
            if (name.equals(comps[i].getName()))
            {
                return comps[i];
            }
            if (comps[i] instanceof Container)
            {
                Component found = find((Container)comps[i], name);
                if (found != null)
                {
                    return found;
                }
            }
        }
        return null;
    }

    /** Drops the inputs queued by this panel that have not yet been handed to the state engine. */
    public void flushEvents()
    {
        // Inputs already handed to InputQueue are not affected; only runnables still waiting in
        // the Swing queue compare the generation.
        inputGeneration++;
    }

    /**
     * The enabled, showing input field nearest the top left of the panel (top first), or null.
     */
    public Component findInitialFocusField()
    {
        // A one-element array lets the recursion replace the best candidate found so far.
        Component[] best = new Component[1];
        findField(this, best);
        return best[0];
    }

    private void findField(Container c, Component[] best)
    {
        Component[] comps = c.getComponents();
        for (int i = 0; i < comps.length; i++)
        {
            Component comp = comps[i];
            // An invisible component is skipped together with its whole subtree.
            if (!comp.isVisible())
            {
                continue;
            }
            if (comp instanceof IVBaseInputField)
            {
                // A framework input field is judged by its inner text component, while the
                // recursion below still descends into the wrapper itself.
                comp = ((IVBaseInputField)comp).getTextFieldObject().getComponent();
            }
            // A qualifying text component is taken as a candidate and is not searched inside;
            // anything else that is a container is searched.
            if (comp instanceof JTextComponent && comp.isEnabled() && comp.isFocusable()
                    && ((JTextComponent)comp).isEditable())
            {
                // Fields at panel points (200,40) and (10,40) tie on y, so (10,40) wins on x; a
                // field at (500,20) beats both because it is higher.
                if (best[0] == null || before(comp, best[0]))
                {
                    best[0] = comp;
                }
            }
            else if (comps[i] instanceof Container)
            {
                findField((Container)comps[i], best);
            }
        }
    }

    private boolean before(Component a, Component b)
    {
        // Both locations are converted into this panel's coordinates, so fields in different
        // nested containers can be compared.
        Point pa = SwingUtilities.convertPoint(a.getParent(), a.getLocation(), this);
        Point pb = SwingUtilities.convertPoint(b.getParent(), b.getLocation(), this);
        return pa.y < pb.y || (pa.y == pb.y && pa.x < pb.x);
    }

    /**
     * Queues the input "panelName.name" with the value for the state engine, once the events
     * pending now (such as a field losing the focus) have been handled.
     */
    public void queueInput(String name, String value)
    {
        // The generation is read now, on the calling thread, and compared when the runnable runs.
        final int generation = inputGeneration;
        // The full name is built now, so the panel name at queue time is the one used.
        final PanelInput input = new PanelInput(getName() + "." + name, value, this);
        // invokeLater places the input behind events already waiting, such as a field's focus-lost
        // handling.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                if (generation == inputGeneration)
                {
                    InputQueue.queueKeyInput(input);
                }
            }
        });
    }

    /** Reads the number out of a "$Revision: n$" string; 0 when there is none. */
    protected long determineRevision(String revision)
    {
        // Takes the first run of digits anywhere in the string: "$Revision: 42$" gives 42,
        // "$Revision: 1.7$" gives 1, and null or a string with no digits gives 0.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[0-9]+").matcher(revision == null ? "" : revision);
        return m.find() ? Long.parseLong(m.group()) : 0;
    }

    /**
     * An input from a panel: the state engine's input, which also tells the panel it came from.
     */
    public static class PanelInput extends Input implements IVInput
    {
        /**
         * The panel that queued the input, typed as Object.
         */
        private Object panel;

        public PanelInput(String sourceName, String value, Object panel)
        {
            super(sourceName, value, true, true);
            this.panel = panel;
        }

        public Object getPanel()
        {
            return panel;
        }
    }
}
