/*
 * Shows a Vector of rows in a single-selection JTable through an inner table model. The model
 * reads the rows and column names straight from the list's fields, so changing them and firing a
 * structure change is all a refresh needs. The up and down buttons move the selection inside the
 * list; every other button, and a click on a row, goes through fire, which sends an ActionEvent
 * with that command to each listener in turn. "rowSelected" is only sent while a row is selected.
 * Button images are loaded by name through icon.
 */
package com.cytelin.ui.grids;

import com.cytelin.ui.iface.IGridTable;
import com.cytelin.ui.iface.IVLookupList;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.util.ConfigFile;

/**
 * A touch list of data rows: a table with up and down buttons (navigation) and optional
 * add, delete, search and select buttons. Clicking a row (or Select) selects it and tells the
 * action listeners ("rowSelected"); the other buttons send their own command ("add", ...).
 * The columns are the row's properties named in the format ("code,description"); a row that is
 * not an IData is shown as a Vector or array of values, or as its text.
 */
public class VLookupList extends JPanel implements IVLookupList
{
    private GridTable table = new GridTable();
    /**
     * The Vector passed to setDataList is kept as given, not copied, so later changes to it show
     * only when the table is told of them.
     */
    private Vector rows = new Vector();
    private String[] columns = new String[0];
    private String[] headers = new String[0];
    private Vector listeners = new Vector();
    /**
     * One column with any number of rows: the buttons are stacked at equal size with 4 pixels
     * between them.
     */
    private JPanel buttonPanel = new JPanel(new GridLayout(0, 1, 0, 4));
    /**
     * The buttons are created by field initialisers, which run before the constructor body, so all
     * six exist when the constructor lays them out.
     */
    private JButton upButton = button("Up", "up");
    private JButton downButton = button("Down", "down");
    private JButton addButton = button("Add", "add");
    private JButton deleteButton = button("Delete", "delete");
    private JButton searchButton = button("Search", "search");
    private JButton selectButton = button("Select", "rowSelected");

    /** The table of the list. */
    public class GridTable extends JTable implements IGridTable
    {
    }

    public VLookupList()
    {
        super(new BorderLayout(4, 0));
        table.setModel(new Model());
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Tall rows so that a row is easy to hit by touch.
        table.setRowHeight(32);
        table.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                // A click below the last row gives -1 and is ignored; JTable selects a row on
                // mouse press, so by mouseClicked the row is selected and fire sends it.
                if (isEnabled() && table.rowAtPoint(e.getPoint()) >= 0)
                {
                    fire("rowSelected");
                }
            }
        });
        add(new JScrollPane(table), BorderLayout.CENTER);
        add(buttonPanel, BorderLayout.EAST);
        JButton[] all = {upButton, downButton, addButton, deleteButton, searchButton, selectButton};
        for (int i = 0; i < all.length; i++)
        {
            buttonPanel.add(all[i]);
        }
        // Add, delete and search start hidden, while up, down and select start visible until their
        // setters change them.
        addButton.setVisible(false);
        deleteButton.setVisible(false);
        searchButton.setVisible(false);
    }

    private class Model extends AbstractTableModel
    {
        public int getRowCount()
        {
            return rows.size();
        }

        public int getColumnCount()
        {
            // At least one column, so with an empty format column 0 still shows each row's text
            // (an IData) or its first value.
            return Math.max(columns.length, 1);
        }

        public String getColumnName(int col)
        {
            // Headers win over property names; e.g. format "code,description" with headers
            // {"Code"} gives the titles "Code" and "description".
            return col < headers.length ? headers[col] : (col < columns.length ? columns[col] : "");
        }

        public Object getValueAt(int row, int col)
        {
            Object o = rows.elementAt(row);
            if (o instanceof IData)
            {
                // An IData row with columns gives the named property; with no columns it shows its
                // text in the single column.
                return col < columns.length ? ((IData)o).getValue(columns[col]) : o.toString();
            }
            if (o instanceof Vector)
            {
                return col < ((Vector)o).size() ? ((Vector)o).elementAt(col) : null;
            }
            if (o instanceof Object[])
            {
                return col < ((Object[])o).length ? ((Object[])o)[col] : null;
            }
            // Any other object is shown whole in the first column and leaves the rest empty.
            return col == 0 ? o : null;
        }
    }

    private JButton button(String text, final String command)
    {
        JButton b = new JButton(text);
        // Not focusable, so pressing a button leaves keyboard focus where it was.
        b.setFocusable(false);
        b.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Up and down are handled here and never reach the listeners.
                if (command.equals("up") || command.equals("down"))
                {
                    move(command.equals("up") ? -1 : 1);
                }
                else
                {
                    fire(command);
                }
            }
        });
        return b;
    }

    private void move(int step)
    {
        // Clamps the new row to the list: with no selection (-1), Down selects row 0 and Up also
        // selects row 0; with 5 rows and row 4 selected, Down stays on 4; with no rows the result
        // is 0, the next check fails and nothing happens.
        int row = Math.max(0, Math.min(rows.size() - 1, table.getSelectedRow() + step));
        if (row < rows.size())
        {
            table.setRowSelectionInterval(row, row);
            table.scrollRectToVisible(table.getCellRect(row, 0, true));
        }
    }

    private void fire(String command)
    {
        // "rowSelected" with no row selected is dropped; all other commands are always sent.
        if ("rowSelected".equals(command) && table.getSelectedRow() < 0)
        {
            return;
        }
        ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command);
        // Dispatch uses a copy of the listener list, so a listener added during dispatch is only
        // called from the next event on.
        Object[] l = listeners.toArray();
        for (int i = 0; i < l.length; i++)
        {
            ((ActionListener)l[i]).actionPerformed(e);
        }
    }

    /** Shows the rows; <code>format</code> names the properties shown, separated by commas. */
    public void setDataList(Vector data, String format, int initialSelection)
    {
        rows = data == null ? new Vector() : data;
        Vector cols = new Vector();
        // Names are trimmed, and StringTokenizer skips empty tokens, so "code,,description" gives
        // two columns.
        StringTokenizer st = new StringTokenizer(format == null ? "" : format, ",");
        while (st.hasMoreTokens())
        {
            cols.addElement(st.nextToken().trim());
        }
        columns = (String[])cols.toArray(new String[cols.size()]);
        ((AbstractTableModel)table.getModel()).fireTableStructureChanged();
        // An initialSelection outside the rows, e.g. -1, selects nothing.
        if (initialSelection >= 0 && initialSelection < rows.size())
        {
            table.setRowSelectionInterval(initialSelection, initialSelection);
        }
    }

    /** The column titles, in column order. */
    public void setHeaders(String[] headers)
    {
        // Titles missing at the end of a shorter headers array fall back to the property names.
        this.headers = headers;
        ((AbstractTableModel)table.getModel()).fireTableStructureChanged();
    }

    public GridTable getTable()
    {
        return table;
    }

    /** The selected row, if it is an IData. */
    public IData getSelectedData()
    {
        int row = table.getSelectedRow();
        Object o = row < 0 || row >= rows.size() ? null : rows.elementAt(row);
        // A selected row that is not an IData gives null, just as no selection does.
        return o instanceof IData ? (IData)o : null;
    }

    public void addActionListener(ActionListener listener)
    {
        listeners.addElement(listener);
    }

    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        table.setEnabled(enabled);
        // Hidden buttons are enabled or disabled too, so they match the list once they are shown.
        for (int i = 0; i < buttonPanel.getComponentCount(); i++)
        {
            buttonPanel.getComponent(i).setEnabled(enabled);
        }
    }

    public void setBackground(Color colour)
    {
        super.setBackground(colour);
        // The JPanel constructor can call setBackground while installing look-and-feel defaults,
        // before buttonPanel is assigned, hence the null check.
        if (buttonPanel != null)
        {
            buttonPanel.setBackground(colour);
        }
    }

    public void setNavigationRequired(boolean required)
    {
        upButton.setVisible(required);
        downButton.setVisible(required);
    }

    public void setAddButtonRequired(boolean required)
    {
        addButton.setVisible(required);
    }

    public void setDeleteButtonRequired(boolean required)
    {
        deleteButton.setVisible(required);
    }

    public void setSearchButtonRequired(boolean required)
    {
        searchButton.setVisible(required);
    }

    public void setSelectButtonRequired(boolean required)
    {
        selectButton.setVisible(required);
    }

    public void setUpButtonUpImage(String name)
    {
        upButton.setIcon(icon(name));
    }

    public void setUpButtonDownImage(String name)
    {
        upButton.setPressedIcon(icon(name));
    }

    public void setDownButtonUpImage(String name)
    {
        downButton.setIcon(icon(name));
    }

    public void setDownButtonDownImage(String name)
    {
        downButton.setPressedIcon(icon(name));
    }

    public static ImageIcon icon(String name)
    {
        // No name, no image, or an image with no width yet gives null, so the button shows only
        // its text.
        Image image = name == null ? null : new ConfigFile(name).getImage(java.awt.Toolkit.getDefaultToolkit());
        ImageIcon icon = image == null ? null : new ImageIcon(image);
        return icon != null && icon.getIconWidth() > 0 ? icon : null;
    }
}
