/*
 * Remembers the last text component to hold the permanent keyboard focus, so the focus can go back
 * to it after a button takes it. A static listener on the keyboard focus manager updates the
 * shared field each time a text component takes the focus. getFocusOwner falls back to the current
 * owner when nothing has been seen yet, and refreshFocus asks the remembered component to take the
 * focus again.
 */
package uk.co.calvanex.system.util;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.FocusEvent;

/**
 * Remembers the component that last had the keyboard focus (a touched button takes the
 * focus away from the field the keys are for) and gives it back.
 */
public class FocusStack
{
    /**
     * Shared by all callers and holds only text components; it stays set when the focus later
     * moves to a non-text component such as a button.
     */
    private static Component owner;

    static
    {
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addPropertyChangeListener("permanentFocusOwner",
            e -> {
                Object c = e.getNewValue();
                // Non-text owners are ignored, so pressing a button leaves the remembered field
                // unchanged.
                if (c instanceof javax.swing.text.JTextComponent || c instanceof java.awt.TextComponent)
                    owner = (Component)c;
            });
    }

    /** The text component that last had the focus (null if none yet); the one that has it when none was seen to take it. */
    public static Component getFocusOwner()
    {
        Component c = KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
        // This fills the field only when the listener has seen nothing yet, such as a field that
        // got the focus before this class was loaded.
        if (owner == null && (c instanceof javax.swing.text.JTextComponent || c instanceof java.awt.TextComponent))
            owner = c;
        return owner;
    }

    /** Gives the focus back to that component. */
    public static void refreshFocus()
    {
        // Does nothing until some text component has been seen.
        if (owner != null)
            owner.requestFocusInWindow();
    }
}
