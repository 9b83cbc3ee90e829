/*
 * Shows messages through another message box and writes each one to the log first. Every overload
 * ends in the five-argument form. That form looks up the target support object by its configured
 * name on every call, so setMessageBox takes effect from the next message.
 */
package uk.co.calvanex.beanstore.paycard;

import uk.co.calvanex.system.base.BasicSupport;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.IInitialize;
import uk.co.calvanex.system.iface.IMessageBox;
import uk.co.calvanex.system.iface.IPosEngine;

/**
 * The message box of the card steps ("AuditedMessageBox"): each message is logged for the
 * audit, then shown by the till's message box (support object <code>messageBox</code>,
 * default "MessageBox").
 */
public class AuditedMessageBox extends BasicSupport implements IMessageBox, IInitialize
{
    private IPosEngine posEngine;
    private String messageBox = "MessageBox";

    public void setMessageBox(String name)
    {
        messageBox = name;
    }

    public void initialize(IPosEngine posEngine) throws Exception
    {
        this.posEngine = posEngine;
    }

    public int showMessage(String message, String title, int type)
    {
        return showMessage(message, null, title, type, null);
    }

    public int showMessage(String message, IData data, String title, int type)
    {
        return showMessage(message, data, title, type, null);
    }

    public int showMessage(String message, IData data, String title, int type, String bundle)
    {
        // Logged before the lookup, so the message reaches the log even when no box can show it.
        log.logInfo("AUDIT " + title + ": " + message);
        try
        {
            IMessageBox box = (IMessageBox)posEngine.getSupportObject(messageBox);
            // A null bundle selects the four-argument call, so a box without bundles still serves
            // the shorter overloads.
            return bundle == null ? box.showMessage(message, data, title, type) : box.showMessage(message, data, title, type, bundle);
        }
        catch (Exception e)
        {
            log.logError(getName() + " <showMessage> no " + messageBox, e);
            // Without a box, the message type is returned in place of a button answer.
            return type;
        }
    }
}
