/*
 * Shows an operator message with answer buttons in a panel and blocks the calling engine thread
 * until an answer comes from the shared input queue. showMessage first translates the message and
 * title through the till window's Messages, when a window exists. On the event thread it shows a
 * modal dialog instead. Otherwise it updates the label and buttons through invokeLater and polls
 * InputQueue. Buttons and keyboard feed the same queue: a button queues an input named
 * "MessageBox." plus its answer word, and code() turns that word back into a flag. The panel is
 * emptied again whatever way the wait ends.
 */
package uk.co.calvanex.system.engine;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.IMessageBox;
import uk.co.calvanex.system.util.InputQueue;

/**
 * The "MessageBox" bean: the message line of the till window with its answer buttons.
 * It is the message box of the forms (com.cytelin.ui) too.
 * A message is answered with a button or the keyboard (Enter: OK or Yes; Esc: No or
 * Cancel) while the engine waits. Called on the window's own thread it shows a dialog.
 */
public class MessageBox extends BasicComponent implements IMessageBox, com.cytelin.ui.iface.IMessageBox
{
    /**
     * Starts as a single space rather than empty text, the same value show() restores when the
     * message is cleared.
     */
    private JLabel text = new JLabel(" ");
    private JPanel buttons = new JPanel();

    public MessageBox()
    {
        setLayout(new BorderLayout());
        text.setForeground(Color.red.darker());
        text.setFont(new Font("SansSerif", Font.BOLD, 16));
        add(text, BorderLayout.CENTER);
        add(buttons, BorderLayout.EAST);
    }

    public int showMessage(String message, String title, int type)
    {
        return showMessage(message, null, title, type, null);
    }

    /** As the till's message box; the window it belongs to is the till's. */
    public int showMessage(String message, int type, java.awt.Component parent)
    {
        return showMessage(message, null, null, type, null);
    }

    public int showMessage(String message, IData data, String title, int type)
    {
        return showMessage(message, data, title, type, null);
    }

    /**
     * The message key is expanded with the data's values. The title, if given, is translated
     * without data and put in front with a colon. The combined text is logged before it is shown.
     */
    public int showMessage(String message, IData data, String title, int type, String bundle)
    {
        TillWindow window = TillWindow.getInstance();
        Messages messages = window == null ? null : window.getMessages();
        String body = messages == null ? message : messages.text(message, data);
        String head = messages == null || title == null || title.length() == 0 ? "" : messages.text(title, null) + ": ";
        log.logInfo("message: " + head + body);
        // Waiting in the loop below on the event dispatch thread would stop that thread from
        // painting and from delivering button clicks, so a modal dialog gives the answer there.
        if (SwingUtilities.isEventDispatchThread())
            return dialog(head + body, type);
        show(head + body, answers(type), messages);
        try
        {
            while (true)
            {
                // Each poll waits up to one second. A null result is a timeout and the loop polls
                // again. Any input that does not give a valid answer is consumed here and lost.
                IInput in = InputQueue.take(1000);
                if (in == null)
                    continue;
                String s = in.sourceName();
                int answer = 0;
                // 11 is the length of "MessageBox.", so the substring is the answer word the
                // button queued.
                if (s.startsWith("MessageBox."))
                    answer = code(s.substring(11));
                else if (s.equals("Keyboard.Enter"))
                    answer = (type & YES) != 0 ? YES : OK;
                else if (s.equals("Keyboard.Esc"))
                    answer = (type & NO) != 0 ? NO : (type & CANCEL) != 0 ? CANCEL : OK;
                // An answer counts only when its flag is among those asked for. When none of YES,
                // NO or CANCEL is asked, OK is accepted anyway. For example, with type YES|NO, Esc
                // gives NO and is returned. With type 0, Enter gives OK, which is accepted by the
                // second clause.
                if (answer != 0 && (answer & type) != 0 || answer == OK && (type & (YES | NO | CANCEL)) == 0)
                    return answer;
            }
        }
        catch (InterruptedException e)
        {
            // An interrupted wait counts as a refusal: CANCEL if it was offered, else NO.
            return (type & CANCEL) != 0 ? CANCEL : NO;
        }
        finally
        {
            // Runs on every exit, the interrupt included, so the panel never keeps a message that
            // has been answered.
            show(null, new String[0], messages);
        }
    }

    /** Shows the message and a button for each answer (each queues "MessageBox.ANSWER"). */
    private void show(final String message, final String[] answers, final Messages messages)
    {
        // The Swing components are changed only on the event thread, so the update is queued while
        // the caller goes on to wait.
        SwingUtilities.invokeLater(() -> {
            text.setText(message == null ? " " : message);
            buttons.removeAll();
            for (int i = 0; i < answers.length; i++)
            {
                final String answer = answers[i];
                // The button shows the translated word, but the queued input keeps the
                // untranslated one.
                JButton b = new JButton(messages == null ? answer : messages.text(answer, null));
                // The button does not take keyboard focus when it is clicked.
                b.setFocusable(false);
                // Carries the plain answer word, so code() can match it whatever language the
                // button shows.
                b.addActionListener(e -> InputQueue.queueInput(new Input("MessageBox." + answer, "", true, false)));
                buttons.add(b);
            }
            buttons.revalidate();
            repaint();
        });
    }

    private static String[] answers(int type)
    {
        Vector v = new Vector();
        if ((type & YES) != 0) v.addElement("Yes");
        if ((type & NO) != 0) v.addElement("No");
        // A type of 0 still gets an OK button, which the answer check above accepts.
        if ((type & OK) != 0 || type == 0) v.addElement("OK");
        if ((type & CANCEL) != 0) v.addElement("Cancel");
        return (String[])v.toArray(new String[v.size()]);
    }

    private static int code(String answer)
    {
        // Any word other than Yes, No or Cancel maps to OK.
        return answer.equals("Yes") ? YES : answer.equals("No") ? NO : answer.equals("Cancel") ? CANCEL : OK;
    }

    private int dialog(String message, int type)
    {
        // Without YES or NO only an information dialog is shown, and OK is returned once it is
        // closed.
        if ((type & (YES | NO)) == 0)
        {
            JOptionPane.showMessageDialog(this, message);
            return OK;
        }
        int r = JOptionPane.showConfirmDialog(this, message, "", (type & CANCEL) != 0
            ? JOptionPane.YES_NO_CANCEL_OPTION : JOptionPane.YES_NO_OPTION);
        // Any result other than yes or no, including closing the dialog, maps to CANCEL, whatever
        // flags were offered.
        return r == JOptionPane.YES_OPTION ? YES : r == JOptionPane.NO_OPTION ? NO : CANCEL;
    }
}
