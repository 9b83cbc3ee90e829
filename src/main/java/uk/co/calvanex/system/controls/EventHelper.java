/*
 * Simulates one keystroke on a component by posting pressed, typed and released events to the
 * system event queue, all with the same timestamp.
 */
package uk.co.calvanex.system.controls;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;

/**
 * Posts a key (pressed, typed, released) to a component through the event queue.
 */
public class EventHelper
{
    private Component target;

    public EventHelper(Component target)
    {
        this.target = target;
    }

    /** <code>eventName</code> names the key for the log only. */
    public void postEvent(int keyCode, char keyChar, int modifiers, String eventName)
    {
        // With no target, nothing is posted.
        if (target == null)
            return;
        long when = System.currentTimeMillis();
        java.awt.EventQueue q = Toolkit.getDefaultToolkit().getSystemEventQueue();
        q.postEvent(new KeyEvent(target, KeyEvent.KEY_PRESSED, when, modifiers, keyCode, keyChar));
        // Typed events carry VK_UNDEFINED as AWT requires, and they are skipped for keys with no
        // character, such as a function key.
        if (keyChar != KeyEvent.CHAR_UNDEFINED)
            q.postEvent(new KeyEvent(target, KeyEvent.KEY_TYPED, when, modifiers, KeyEvent.VK_UNDEFINED, keyChar));
        q.postEvent(new KeyEvent(target, KeyEvent.KEY_RELEASED, when, modifiers, keyCode, keyChar));
    }
}
