/*
 * Shows the latest printed text in a read-only, unfocusable monospaced area, and each print
 * replaces the whole text rather than appending to it.
 */
package uk.co.calvanex.system.engine;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import uk.co.calvanex.system.device.IOutputDevice;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ISupport;

/**
 * A bean that shows what is printed to it (the single-line EJ "SLEJ", the quantity echo).
 */
public class TextDisplay extends BasicComponent implements IOutputDevice, ISupport
{
    private JTextArea text = new JTextArea();

    public TextDisplay()
    {
        setLayout(new BorderLayout());
        text.setEditable(false);
        text.setFocusable(false);
        text.setFont(new Font("Monospaced", Font.PLAIN, 14));
        add(text, BorderLayout.CENTER);
    }

    public void print(final String s, IData data)
    {
        // One trailing newline is dropped so the area shows no empty last line, e.g. "QTY 3\n"
        // shows as "QTY 3"; the change is queued on the Swing event thread, so updates run there
        // in call order.
        SwingUtilities.invokeLater(() -> text.setText(s.endsWith("\n") ? s.substring(0, s.length() - 1) : s));
    }

    public void clear()
    {
        SwingUtilities.invokeLater(() -> text.setText(""));
    }

    public String getText()
    {
        // Reads the area directly, so a print still waiting on the event thread is not yet
        // reflected here.
        return text.getText();
    }
}
