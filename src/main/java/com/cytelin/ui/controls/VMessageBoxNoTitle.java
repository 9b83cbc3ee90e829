/*
 * Builds a message from configured texts, with data values put in, and shows it in a modal dialog
 * without a title bar. It returns the flag of the button the user pressed. Every public
 * showMessage overload calls the private six-argument one. That method calls text for the title
 * and the message, and text gets its Properties from texts, which loads each bundle once into the
 * shared bundles table. The dialog is always built and shown on the event dispatch thread, and the
 * chosen flag comes back through a one-element array. When the environment is headless nothing is
 * shown, and the lowest requested flag is returned.
 */
package com.cytelin.ui.controls;

import com.cytelin.ui.iface.IMessageBox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.util.ConfigFile;

/**
 * A modal message box without a title bar. The message and title are keys: their texts come from
 * the configuration file <code>messagebox.properties</code> (or <code>bundle.properties</code>),
 * under "name.key", else "key" (the key itself is shown when neither is there), and "{path}" in
 * a text is replaced by that property of the data. Flags (added together): 8 Yes, 16 No, 32 OK, 64 Cancel; with none of
 * them the box shows OK. showMessage returns the flag of the button pressed.
 */
public class VMessageBoxNoTitle implements IMessageBox, uk.co.calvanex.system.iface.IMessageBox
{
    /**
     * FLAGS and LABELS are parallel arrays: index i pairs a flag bit with its button label, and
     * their order is the order the buttons appear from left to right.
     */
    private static final int[] FLAGS = {8, 16, 32, 64};
    private static final String[] LABELS = {"Yes", "No", "OK", "Cancel"};
    /**
     * Matches a "{...}" placeholder and captures the text between the braces, which may be empty;
     * the capture ends at the first closing brace, so braces do not nest.
     */
    private static final Pattern FIELD = Pattern.compile("\\{([^}]*)\\}");

    /**
     * Prefix for the "name.key" lookups in text; setName selects another set of texts from the
     * same bundle.
     */
    private String name = "MessageBox";
    /**
     * Loaded Properties keyed by bundle name, filled lazily by texts and never cleared, so a
     * bundle file is read at most once per instance.
     */
    private java.util.Hashtable bundles = new java.util.Hashtable();

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public int showMessage(String message, String title, int flags)
    {
        return showMessage(message, null, title, flags, null, null);
    }

    /**
     * With a parent the dialog is owned by the parent's window and centred on it; this overload
     * shows no title.
     */
    public int showMessage(String message, int flags, Component parent)
    {
        return showMessage(message, null, null, flags, null, parent);
    }

    public int showMessage(String message, IData data, String title, int flags)
    {
        return showMessage(message, data, title, flags, null, null);
    }

    public int showMessage(String message, IData data, String title, int flags, String bundle)
    {
        return showMessage(message, data, title, flags, bundle, null);
    }

    private int showMessage(String message, IData data, String title, int flags, String bundle, Component parent)
    {
        // The title is looked up without data, so its placeholders stay as they are, and a blank
        // line separates it from the message; e.g. title "T" and message "M" with no texts
        // configured give "T\n\nM".
        final String text = (title == null || title.length() == 0 ? "" : text(title, null, bundle) + "\n\n")
                          + text(message, data, bundle);
        // Bits other than the four button flags are dropped; e.g. flags 49 (1|16|32) give buttons
        // 48, showing No and OK.
        int buttons = flags & (8 | 16 | 32 | 64);
        final int shown = buttons == 0 ? 32 : buttons;
        if (GraphicsEnvironment.isHeadless())
        {
            IDebug.debug.getLogHandler(getClass().getName()).logWarn("headless, not shown: " + text);
            // With Yes|No (24) a headless call answers Yes (8) without asking, because lowest
            // keeps the lowest set bit.
            return lowest(shown);
        }
        // Without a parent the owner is null, so the dialog has no owner and
        // setLocationRelativeTo(null) centres it on the screen.
        final Window owner = parent == null ? null : SwingUtilities.getWindowAncestor(parent);
        // Preset to the lowest shown flag, which is what comes back if showing fails; the array
        // lets the button listener inside the Runnable write the choice back out.
        final int[] result = {lowest(shown)};
        Runnable show = new Runnable()
        {
            public void run()
            {
                // Because the dialog is modal, setVisible(true) at the end of run blocks until a
                // button disposes the dialog, so run returns only after a choice.
                final JDialog dialog = new JDialog(owner, JDialog.DEFAULT_MODALITY_TYPE);
                // Undecorated means no title bar and no close button, so a button press is the
                // only way to close the box.
                dialog.setUndecorated(true);
                JTextArea area = new JTextArea(text);
                area.setEditable(false);
                area.setFocusable(false);
                area.setLineWrap(true);
                area.setWrapStyleWord(true);
                area.setOpaque(false);
                area.setFont(area.getFont().deriveFont(Font.BOLD, 16f));
                // Fixes the preferred width at about 28 columns, so word wrapping splits long
                // messages and pack sizes the height to the wrapped lines.
                area.setColumns(28);
                JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 12, 6));
                for (int i = 0; i < FLAGS.length; i++)
                {
                    if ((shown & FLAGS[i]) != 0)
                    {
                        // Copied into a final local so each anonymous listener captures its own
                        // flag rather than the loop index.
                        final int flag = FLAGS[i];
                        JButton button = new JButton(LABELS[i]);
                        button.setFont(button.getFont().deriveFont(16f));
                        button.addActionListener(new ActionListener()
                        {
                            public void actionPerformed(ActionEvent e)
                            {
                                result[0] = flag;
                                dialog.dispose();
                            }
                        });
                        buttonPanel.add(button);
                    }
                }
                JPanel content = new JPanel(new BorderLayout(0, 10));
                content.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createRaisedBevelBorder(),
                                  BorderFactory.createEmptyBorder(16, 16, 8, 16)));
                content.add(area, BorderLayout.CENTER);
                content.add(buttonPanel, BorderLayout.SOUTH);
                dialog.setContentPane(content);
                // pack runs after the content is set so the size fits text and buttons, and before
                // setLocationRelativeTo so the centring uses that final size.
                dialog.pack();
                dialog.setLocationRelativeTo(owner);
                dialog.setVisible(true);
            }
        };
        try
        {
            // invokeAndWait may not be called from the event dispatch thread, so there the
            // Runnable runs directly; from any other thread the caller waits until the dialog has
            // closed.
            if (SwingUtilities.isEventDispatchThread())
            {
                show.run();
            }
            else
            {
                SwingUtilities.invokeAndWait(show);
            }
        }
        catch (Exception e)
        {
            // An interruption or an exception thrown while showing is logged, and the preset flag
            // is returned.
            IDebug.debug.getLogHandler(getClass().getName()).logError("showMessage " + message, e);
        }
        return result[0];
    }

    private static int lowest(int flags)
    {
        // Two's complement keeps only the lowest set bit: 48 & -48 = 16, and 24 & -24 = 8; the
        // callers never pass 0.
        return flags & -flags;
    }

    /** The text of a message key, with the data's values put in. */
    protected String text(String key, IData data, String bundle)
    {
        if (key == null)
        {
            return "";
        }
        // A null bundle means the default bundle "messagebox".
        Properties p = texts(bundle == null ? "messagebox" : bundle);
        // Lookup order is "name.key", then "key", then the key itself; e.g. with name "MessageBox"
        // and key "saveFailed", "MessageBox.saveFailed" is tried first.
        String text = p.getProperty(name + "." + key, p.getProperty(key, key));
        if (data == null)
        {
            return text;
        }
        StringBuffer sb = new StringBuffer();
        Matcher m = FIELD.matcher(text);
        // Each placeholder becomes data.getValue of the path between the braces, e.g. "Card
        // {card.number}" with 1234 gives "Card 1234"; quoteReplacement keeps any "$" or "\" in a
        // value literal.
        while (m.find())
        {
            Object value = null;
            try
            {
                value = data.getValue(m.group(1));
            }
            catch (RuntimeException e)
            {
                // an unknown property shows as empty
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(value == null ? "" : value.toString()));
        }
        // Copies the text after the last placeholder; text with no placeholders comes back
        // unchanged.
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * synchronized so the check-then-load-then-put on the cache happens as one step, and two
     * threads cannot both load the same bundle.
     */
    private synchronized Properties texts(String bundle)
    {
        Properties p = (Properties)bundles.get(bundle);
        if (p == null)
        {
            p = new Properties();
            try
            {
                // The file is found through ConfigFile under the bundle name plus ".properties",
                // e.g. "messagebox.properties".
                BufferedReader in = new ConfigFile(bundle + ".properties").getBufferedReader();
                p.load(in);
                in.close();
            }
            catch (Exception e)
            {
                // no texts: the keys are shown
            }
            // The Properties is cached even when loading failed and it is empty, so a missing file
            // is not looked for again.
            bundles.put(bundle, p);
        }
        return p;
    }
}
