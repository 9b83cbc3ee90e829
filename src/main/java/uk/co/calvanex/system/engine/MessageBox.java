package uk.co.calvanex.system.engine;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import uk.co.calvanex.system.base.BasicSupport;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.IMessageBox;
import uk.co.calvanex.system.util.InputQueue;

/**
 * The "MessageBox" service: the message is shown on the message line of the till window
 * and answered with its buttons or the keyboard (Enter: OK or Yes; Esc: No or Cancel).
 * Called on the window's own thread it shows a dialog instead.
 */
public class MessageBox extends BasicSupport implements IMessageBox
{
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
        TillWindow window = TillWindow.getInstance();
        Messages messages = window == null ? null : window.getMessages();
        String text = messages == null ? message : messages.text(message, data);
        String head = messages == null || title == null || title.length() == 0 ? "" : messages.text(title, null) + ": ";
        log.logInfo("message: " + head + text);
        if (SwingUtilities.isEventDispatchThread())
            return dialog(head + text, type);
        String[] answers = answers(type);
        if (window != null)
            window.showMessage(head + text, answers);
        try
        {
            while (true)
            {
                IInput in = InputQueue.take(1000);
                if (in == null)
                    continue;
                String s = in.sourceName();
                int answer = 0;
                if (s.startsWith("MessageBox."))
                    answer = code(s.substring(11));
                else if (s.equals("Keyboard.Enter"))
                    answer = (type & YES) != 0 ? YES : OK;
                else if (s.equals("Keyboard.Esc"))
                    answer = (type & NO) != 0 ? NO : (type & CANCEL) != 0 ? CANCEL : OK;
                if (answer != 0 && (answer & type) != 0 || answer == OK && (type & (YES | NO | CANCEL)) == 0)
                    return answer;
            }
        }
        catch (InterruptedException e)
        {
            return (type & CANCEL) != 0 ? CANCEL : NO;
        }
        finally
        {
            if (window != null)
                window.showMessage(null, null);
        }
    }

    private static String[] answers(int type)
    {
        java.util.Vector v = new java.util.Vector();
        if ((type & YES) != 0) v.addElement("Yes");
        if ((type & NO) != 0) v.addElement("No");
        if ((type & OK) != 0 || type == 0) v.addElement("OK");
        if ((type & CANCEL) != 0) v.addElement("Cancel");
        return (String[])v.toArray(new String[v.size()]);
    }

    private static int code(String answer)
    {
        return answer.equals("Yes") ? YES : answer.equals("No") ? NO : answer.equals("Cancel") ? CANCEL : OK;
    }

    private int dialog(String text, int type)
    {
        if ((type & (YES | NO)) == 0)
        {
            JOptionPane.showMessageDialog(null, text);
            return OK;
        }
        int r = JOptionPane.showConfirmDialog(null, text, "", (type & CANCEL) != 0
            ? JOptionPane.YES_NO_CANCEL_OPTION : JOptionPane.YES_NO_OPTION);
        return r == JOptionPane.YES_OPTION ? YES : r == JOptionPane.NO_OPTION ? NO : CANCEL;
    }
}
