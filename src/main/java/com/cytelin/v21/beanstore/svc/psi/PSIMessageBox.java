/*
 * Every message is resolved to its text, logged, kept until clear is called, and answered at once
 * without waiting. PSIStep clears it before running a request and reads the last text afterwards,
 * so the request reports only the message the till raised while it ran.
 */
package com.cytelin.v21.beanstore.svc.psi;

import uk.co.calvanex.system.base.BeansApplet;
import uk.co.calvanex.system.engine.Messages;
import uk.co.calvanex.system.engine.TillWindow;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.IMessageBox;

/**
 * The "MessageBox" bean of the self-checkout lane: no one stands at the till to answer, so a message
 * is kept for the adapter (PSIStep puts it on the request it fails) and answered at once, a
 * question with Yes (the adapter asked for the request), any other message with OK.
 */
public class PSIMessageBox extends BeansApplet implements IMessageBox
{
    /**
     * Only the latest message is kept; each one overwrites the one before.
     */
    private String lastMessage;

    public int showMessage(String message, String title, int type)
    {
        return showMessage(message, null, title, type, null);
    }

    public int showMessage(String message, IData data, String title, int type)
    {
        return showMessage(message, data, title, type, null);
    }

    /**
     * The two shorter overloads land here with no data and no bundle; the bundle is never used.
     */
    public int showMessage(String message, IData data, String title, int type, String bundle)
    {
        TillWindow window = TillWindow.getInstance();
        Messages messages = window == null ? null : window.getMessages();
        // When a till window with messages exists, the message is taken as a key and resolved with
        // the data; otherwise the text is kept as given.
        lastMessage = messages == null ? message : messages.text(message, data);
        log.logInfo("message: " + lastMessage);
        // A type with the YES bit set gets YES and any other gets OK; for example, an OK-only
        // error gets OK.
        return (type & YES) != 0 ? YES : OK;
    }

    /** The text of the last message since {@link #clear()}, else null. */
    public String getLastMessage()
    {
        return lastMessage;
    }

    public void clear()
    {
        lastMessage = null;
    }
}
