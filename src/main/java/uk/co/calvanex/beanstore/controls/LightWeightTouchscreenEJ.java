/*
 * Shows each printed journal line in a single-selection Swing list and keeps, in a parallel
 * vector, the record each line was printed from, so that index i of the list and index i of the
 * vector describe the same line. Methods that change records update the vector at once under the
 * object's lock. The matching list change is handed to the Swing event thread with invokeLater, so
 * the display catches up in the same order. A click reads the selected index back through
 * getSelectedData and, when that index maps to an IData record, queues a Data input named after
 * this component.
 */
package uk.co.calvanex.beanstore.controls;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

import uk.co.calvanex.system.device.IOutputDevice;
import uk.co.calvanex.system.engine.BasicComponent;
import uk.co.calvanex.system.engine.Input;
import uk.co.calvanex.system.engine.TillWindow;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.IEJ;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransLineTotal;
import uk.co.calvanex.system.util.InputQueue;

/**
 * The "EJ" bean: the electronic journal of the current transaction on the touch screen.
 * Each printed line keeps the data it came from; a touched line is selected and its record
 * queued as input (source: the EJ's name).
 */
public class LightWeightTouchscreenEJ extends BasicComponent implements IOutputDevice, ITouchscreenEJ, IEJ, ISupport
{
    /**
     * Display rows, changed only inside invokeLater tasks; entry i shows the record at entry i of
     * data.
     */
    private DefaultListModel texts = new DefaultListModel();
    /**
     * Source records in print order; an entry is null when a line was printed without data.
     */
    private Vector data = new Vector();
    private JList list = new JList(texts);

    public LightWeightTouchscreenEJ()
    {
        setLayout(new BorderLayout());
        list.setFont(new Font("Monospaced", Font.PLAIN, 13));
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Not focusable, so touching the list never takes keyboard focus away from the rest of the
        // till window.
        list.setFocusable(false);
        list.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                // By the time a click arrives, JList's own mouse handling has already selected the
                // touched row; a row whose record is not IData queues nothing.
                Object record = getSelectedData();
                if (record instanceof IData)
                    InputQueue.queueInput(new Data(getName(), (IData)record));
            }
        });
        add(new JScrollPane(list), BorderLayout.CENTER);
    }

    /** The input of a touched EJ line: its record. */
    public static class Data extends Input
    {
        private IData record;

        public Data(String sourceName, IData record)
        {
            super(sourceName, "", true, false);
            this.record = record;
        }

        public IData getRecord()
        {
            return record;
        }
    }

    public synchronized void print(String text, IData line)
    {
        // Drops one trailing newline so the row ends without a blank; "a\n\n" keeps one newline.
        final String t = text.endsWith("\n") ? text.substring(0, text.length() - 1) : text;
        // The record is stored now, before its text reaches the list, so getDataLines sees it
        // straight away.
        data.addElement(line);
        SwingUtilities.invokeLater(() -> {
            texts.addElement(t);
            // Scrolls to the new last row so the latest line stays in view.
            list.ensureIndexIsVisible(texts.size() - 1);
        });
    }

    public synchronized void clear()
    {
        data.removeAllElements();
        SwingUtilities.invokeLater(() -> texts.clear());
    }

    public synchronized Vector getDataLines()
    {
        // Returns a copy, so callers can walk it while lines are printed or removed.
        return new Vector(data);
    }

    /** Print jobs not yet shown: none, lines are shown as they are printed. */
    public Vector getJobs()
    {
        return new Vector();
    }

    public synchronized Object getSelectedData()
    {
        int i = list.getSelectedIndex();
        // With no selection (-1), or a row that has no record yet, the result is null.
        return i < 0 || i >= data.size() ? null : data.elementAt(i);
    }

    /** Selects the line of <code>record</code>. */
    public synchronized void setSelectedLine(Object record)
    {
        // Found by equals; a record that is not in the journal selects nothing.
        final int index = data.indexOf(record);
        if (index >= 0)
            SwingUtilities.invokeLater(() -> list.setSelectedIndex(index));
    }

    /** Selects the line above the selected one (the last line if none). */
    public void moveUp()
    {
        SwingUtilities.invokeLater(() -> {
            int i = list.getSelectedIndex();
            // With nothing selected it starts from the last row, and at row 0 it stays there; with
            // three rows and row 1 selected it moves to row 0, and an empty list selects -1, which
            // is nothing.
            list.setSelectedIndex(i < 0 ? texts.size() - 1 : Math.max(i - 1, 0));
            list.ensureIndexIsVisible(list.getSelectedIndex());
        });
    }

    /** Selects the line below the selected one. */
    public void moveDown()
    {
        SwingUtilities.invokeLater(() -> {
            int i = list.getSelectedIndex();
            // From no selection (-1) it goes to row 0, and on the last row it stays; an empty list
            // gives min(0, -1) = -1, which selects nothing.
            list.setSelectedIndex(Math.min(i + 1, texts.size() - 1));
            list.ensureIndexIsVisible(list.getSelectedIndex());
        });
    }

    /** Takes the line out of the EJ and off the receipt (it has left its transaction). */
    public synchronized void removeLine(ITransLine line)
    {
        // Walks backwards so that a removal does not shift entries still to be checked; matching
        // is by identity, so every row of that same object goes.
        for (int i = data.size() - 1; i >= 0; i--)
            if (data.elementAt(i) == line)
                removeAt(i);
        TillWindow.getInstance().getEngine().removeReceiptLine(line);
    }

    public synchronized void removeTotalAndTaxLines()
    {
        for (int i = data.size() - 1; i >= 0; i--)
        {
            Object o = data.elementAt(i);
            // Totals are matched by type, and tax lines by a class simple name that contains
            // "Tax".
            if (o instanceof ITransLineTotal || (o != null && o.getClass().getSimpleName().indexOf("Tax") >= 0))
                removeAt(i);
        }
    }

    /** Lays the line out again (after a void or a change of quantity). */
    public synchronized void updateLine(ITransLine line)
    {
        for (int i = 0; i < data.size(); i++)
        {
            if (data.elementAt(i) != line)
                continue;
            // The text comes from the engine's formatter for this EJ's name; a null result leaves
            // the row as it is.
            String text = TillWindow.getInstance().getEngine().formatLine(line, getName());
            if (text != null)
            {
                final int index = i;
                final String t = text.endsWith("\n") ? text.substring(0, text.length() - 1) : text;
                SwingUtilities.invokeLater(() -> texts.set(index, t));
            }
        }
    }

    private void removeAt(final int i)
    {
        data.removeElementAt(i);
        // The index is fixed now and the row is removed later on the event thread, in the same
        // order as the vector removals.
        SwingUtilities.invokeLater(() -> texts.remove(i));
    }
}
