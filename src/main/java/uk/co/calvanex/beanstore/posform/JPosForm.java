/*
 * Walks the form's component tree to collect its text components, then makes them editable or
 * read-only, snapshots their text, or compares their current text with that snapshot. Each call
 * walks the tree afresh, so fields added after a checkpoint are found too.
 */
package uk.co.calvanex.beanstore.posform;

import java.awt.Component;
import java.awt.Container;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.text.JTextComponent;

import uk.co.calvanex.system.base.BeansApplet;

/**
 * A form bean of the till: its text fields can be made read-only, given the focus, and
 * checked for changes since the last {@link #checkpoint()}.
 */
public class JPosForm extends BeansApplet
{
    /**
     * Maps each text component to its text at the last checkpoint, keyed by the component object
     * itself.
     */
    private Hashtable saved = new Hashtable();

    private Vector fields(Container c, Vector found)
    {
        Component[] cs = c.getComponents();
        for (int i = 0; i < cs.length; i++)
        {
            if (cs[i] instanceof JTextComponent)
                found.addElement(cs[i]);
            else if (cs[i] instanceof Container)
                fields((Container)cs[i], found);
        }
        return found;
    }

    public void setEditable(boolean editable)
    {
        Vector f = fields(this, new Vector());
        for (int i = 0; i < f.size(); i++)
            ((JTextComponent)f.elementAt(i)).setEditable(editable);
    }

    public void setFocusField(Component field)
    {
        // Focus is only requested, and the field need not belong to this form.
        field.requestFocusInWindow();
    }

    /** Remembers the text of every field. */
    public void checkpoint()
    {
        // Clearing first drops entries for fields that have since been removed.
        saved.clear();
        Vector f = fields(this, new Vector());
        for (int i = 0; i < f.size(); i++)
            saved.put(f.elementAt(i), ((JTextComponent)f.elementAt(i)).getText());
    }

    /** True if a field's text differs from the checkpoint. */
    public boolean isDirty()
    {
        Vector f = fields(this, new Vector());
        for (int i = 0; i < f.size(); i++)
            if (!((JTextComponent)f.elementAt(i)).getText().equals(saved.get(f.elementAt(i))))
                return true;
        return false;
    }
}
