/*
 * Turns keystrokes in a text field into queued inputs. The key listener names each key pressed,
 * and a named key consumes the event and fires the field's text as the value of a "Keyboard.NAME"
 * input, emptying the field. Unnamed keys reach the field as usual. An Enter on text framed as
 * "%...?" is first offered to the engine's "KeyboardMSR" support object, and it is queued only if
 * that does not take it.
 */
package uk.co.calvanex.system.engine;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

import uk.co.calvanex.beanstore.posbase.IKeyboardMSR;
import uk.co.calvanex.system.iface.IPosInputComponent;
import uk.co.calvanex.system.iface.IPosInputEx;
import uk.co.calvanex.system.util.InputQueue;

/**
 * The "posinput" bean: the field the cashier keys into. Enter, Esc and the keys of the
 * keyboard map (state file "key.F2=total": named keys) queue an input "Keyboard.NAME" with
 * the text keyed; a card swiped through a keyboard-wedge reader ("%...?") goes to the
 * "KeyboardMSR" pseudo-device instead.
 */
public class PosInput extends BasicPosInput implements IPosInputEx, IPosInputComponent
{
    private JTextField field = new JTextField();

    public PosInput()
    {
        setLayout(new BorderLayout());
        field.setFont(new Font("SansSerif", Font.BOLD, 20));
        add(field, BorderLayout.CENTER);
        field.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                String name = keyName(e);
                if (name != null)
                {
                    // Consumed so that the field's own handling of the press does not also act on
                    // a named key.
                    e.consume();
                    fire(name);
                }
            }

            public void keyReleased(KeyEvent e)
            {
                // Every release is passed to the queue, whether the key was named or not.
                InputQueue.fireKeyReleased(e);
            }
        });
    }

    /** The name the keyboard map gives this key (Enter and Esc always), or null. */
    protected String keyName(KeyEvent e)
    {
        // a keypad's Enter and Esc come as the character alone
        if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == 0 && e.getKeyChar() == '\n')
            return "Enter";
        // Key code 0 with character 27 covers an Esc that arrives only as a character, as the
        // Enter test above does.
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE || e.getKeyCode() == 0 && e.getKeyChar() == (char)27)
            return "Esc";
        TillWindow display = TillWindow.getInstance();
        // With no till window open, only Enter and Esc get a name.
        return display == null ? null : display.keyName(e.getKeyCode());
    }

    /** Queues the input of key <code>name</code> with the text keyed, and clears the field. */
    public void fire(String name)
    {
        String text = field.getText();
        // The field is emptied whatever then happens to the text, even when the reader takes it.
        field.setText("");
        // For example, "%B123?" keyed then Enter goes to the reader, while "123" keyed then Enter
        // is queued as "Keyboard.Enter" with value "123".
        if (name.equals("Enter") && text.startsWith("%") && text.endsWith("?"))
        {
            try
            {
                Object msr = TillWindow.getInstance().getEngine().getSupportObject("KeyboardMSR");
                // True means the reader handled the swipe; false falls through, and the text is
                // queued as plain keyboard input.
                if (((IKeyboardMSR)msr).processMSRString(text))
                    return;
            }
            catch (Exception ex)
            {
                // Any failure here (no window, no such support object, a wrong type) is only
                // logged, and the text is still queued below.
                log.logWarn("no keyboard MSR: " + ex.getMessage());
            }
        }
        InputQueue.queueKeyInput(new Input("Keyboard." + name, text, true, true));
    }

    public Component component()
    {
        // Both accessors hand out the field itself rather than the panel.
        return field;
    }

    public Component getComponent()
    {
        return field;
    }

    public String getText()
    {
        return field.getText();
    }

    public void setText(String text)
    {
        field.setText(text);
    }

    public void start()
    {
        // Keys reach the listener only while the field has focus.
        field.requestFocusInWindow();
    }
}
