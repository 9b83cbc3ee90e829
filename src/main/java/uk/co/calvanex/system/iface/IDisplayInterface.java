package uk.co.calvanex.system.iface;

import java.applet.AppletContext;
import java.awt.event.KeyEvent;

import uk.co.calvanex.system.error.PosException;

/**
 * The till's display: the window and its named beans.
 */
public interface IDisplayInterface
{
    /** Returns the support object of that name (a bean of the window or of the engine). */
    public Object getSupport(String name, AppletContext context) throws PosException;

    /** Registers a bean as a support object under its name. */
    public void addSupportObject(ISupport support);

    /** Returns the key event that the keyboard map gives the named key, or null. */
    public KeyEvent keyEvent(String name);

    /** Gives keyboard input back to the pos input bean. */
    public void addPosInput(IPosInputEx posInput);

    /** Takes keyboard input away from the pos input bean (a form has it). */
    public void removePosInput(IPosInputEx posInput);

    /** Returns a value of the state data or the app data by name. */
    public Object getDataValue(String name);
}
