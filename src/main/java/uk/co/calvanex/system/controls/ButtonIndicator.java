/*
 * Wraps a non-focusable JButton in a component whose click posts a configured key event to
 * inputSource, so an on-screen button acts like a keystroke on that component.
 */
package uk.co.calvanex.system.controls;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.KeyEvent;

import javax.swing.JButton;

import uk.co.calvanex.system.engine.BasicComponent;

/**
 * A screen button that stands for a key: touching it presses the key ("keyCode" or
 * "keyChar" property) on the field the keys are for ({@link #onActionPerformed()}).
 */
public class ButtonIndicator extends BasicComponent
{
    /**
     * The target of the key events; while it is null, a click does nothing.
     */
    protected Component inputSource;
    protected int modifiers;
    protected String eventName;
    private int keyCode = KeyEvent.VK_UNDEFINED;
    private char keyChar = KeyEvent.CHAR_UNDEFINED;
    private JButton button = new JButton();

    public ButtonIndicator()
    {
        setLayout(new BorderLayout());
        // Not focusable, so a click does not take focus away from the component that receives the
        // keys.
        button.setFocusable(false);
        button.addActionListener(e -> onActionPerformed());
        add(button, BorderLayout.CENTER);
    }

    /** Presses the key on the input source. */
    protected void onActionPerformed()
    {
        if (inputSource != null)
            new EventHelper(inputSource).postEvent(keyCode, keyChar, modifiers, eventName);
    }

    public void setLabel(String label)
    {
        button.setText(label);
    }

    public int getKeyCode()
    {
        return keyCode;
    }

    public void setKeyCode(int keyCode)
    {
        this.keyCode = keyCode;
    }

    public char getKeyChar()
    {
        return keyChar;
    }

    public void setKeyChar(String keyChar)
    {
        // Only the first character counts, so "AB" gives 'A'; an empty string gives
        // CHAR_UNDEFINED, and EventHelper then posts no typed event. A null argument throws
        // NullPointerException.
        this.keyChar = keyChar.length() == 0 ? KeyEvent.CHAR_UNDEFINED : keyChar.charAt(0);
    }

    public void setEventName(String eventName)
    {
        this.eventName = eventName;
    }
}
