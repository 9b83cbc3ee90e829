/*
 * Builds an undecorated modal dialog around a VLookupList with More, Select and Cancel buttons,
 * and fills it from one of four sources: an array, a vector, a generic lookup's query, or a
 * fetcher that returns one group at a time. Every source ends in show, which applies the stored
 * headers and column widths, then opens the dialog and blocks the caller until a button or a row
 * selection calls close. Titles, widths and button looks are stored ahead and take effect at the
 * next show. The group path keeps the business object, fetcher and format in fields, so More can
 * fetch another group while the dialog stays open.
 */
package com.cytelin.ui.controls;

import com.cytelin.ui.grids.VLookupList;
import com.cytelin.ui.iface.IGridTable;
import com.cytelin.ui.iface.ILookupGroupFetcher;
import com.cytelin.ui.iface.IVLookupDialog;
import com.cytelin.ui.iface.IVLookupList;
import com.cytelin.ui.iface.IVPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumnModel;

import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface.IGenericLookup;
import uk.co.calvanex.system.iface2.IBusinessObject;
import uk.co.calvanex.system.query.QQuery;

/**
 * The modal pick-list dialog of VLookup: a list of rows with Select and Cancel (and More, when
 * the rows come a group at a time). After showDataList returns, getSelectedData is the row
 * picked, or null when the list was cancelled.
 */
public class VLookupDialog extends JDialog implements IVLookupDialog
{
    private VLookupList list = new VLookupList();
    private VButton selectButton = new VButton();
    private VButton cancelButton = new VButton();
    private VButton moreButton = new VButton();
    private Component invoker;
    private IVPanel panel;
    private IData selectedData = null;
    /**
     * Only stored and returned; nothing in this class reads it.
     */
    private Object caller = null;
    private String[] headers = new String[0];
    private Hashtable colWidths = new Hashtable();
    /**
     * Rows requested per group, and the size that decides whether More is offered.
     */
    private int groupSize = 10;
    private Image gridImage = null;
    private IBusinessObject businessObject = null;
    private ILookupGroupFetcher fetcher = null;
    /**
     * The rows from the last successful group fetch; its last row is where More starts.
     */
    private IData[] group = null;
    private String format = null;

    public VLookupDialog(Window window, IVPanel panel, Component invoker)
    {
        // DEFAULT_MODALITY_TYPE is application-modal, so setVisible(true) in show blocks until
        // close hides the dialog.
        super(window, JDialog.DEFAULT_MODALITY_TYPE);
        this.panel = panel;
        this.invoker = invoker;
        setUndecorated(true);
        list.setSelectButtonRequired(false);
        list.setOpaque(false);
        list.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Only the list's "rowSelected" command closes the dialog; other commands from the
                // list are ignored.
                if ("rowSelected".equals(e.getActionCommand()))
                {
                    close(list.getSelectedData());
                }
            }
        });
        selectButton.setText("Select");
        cancelButton.setText("Cancel");
        moreButton.setText("More");
        selectButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Select with no row chosen does nothing, and the dialog stays open.
                if (list.getSelectedData() != null)
                {
                    close(list.getSelectedData());
                }
            }
        });
        cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                close(null);
            }
        });
        moreButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // The last row shown is passed as the start of the next group; with no rows, or a
                // last row that is not an IBusinessObject, null is passed instead.
                IData last = group == null || group.length == 0 ? null : group[group.length - 1];
                fetchGroup(last instanceof IBusinessObject ? (IBusinessObject)last : null);
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 6));
        buttons.setOpaque(false);
        buttons.add(moreButton);
        buttons.add(selectButton);
        buttons.add(cancelButton);
        JPanel content = new JPanel(new BorderLayout(0, 6))
        {
            protected void paintComponent(Graphics g)
            {
                super.paintComponent(g);
                if (gridImage != null)
                {
                    // Drawn over the default background but under the list and button row, which
                    // are transparent, so the image shows behind them.
                    g.drawImage(gridImage, 0, 0, getWidth(), getHeight(), this);
                }
            }
        };
        content.setBorder(javax.swing.BorderFactory.createRaisedBevelBorder());
        content.add(list, BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        setContentPane(content);
        // Fixed size; show centres the dialog before opening it.
        setSize(560, 420);
    }

    private void close(IData data)
    {
        // Set before hiding, because hiding releases the blocked setVisible(true) and the caller
        // then reads getSelectedData.
        selectedData = data;
        setVisible(false);
    }

    private void show(Vector rows, String format, int initialSelection, boolean paging)
    {
        // Cleared first, so a cancel or a failed open reads null rather than the previous choice.
        selectedData = null;
        list.setHeaders(headers);
        list.setDataList(rows, format, initialSelection);
        TableColumnModel cols = list.getTable().getColumnModel();
        for (Enumeration e = colWidths.keys(); e.hasMoreElements();)
        {
            Integer col = (Integer)e.nextElement();
            // Widths stored for columns beyond the current count are kept but ignored for this
            // show.
            if (col.intValue() < cols.getColumnCount())
            {
                cols.getColumn(col.intValue()).setPreferredWidth(((Integer)colWidths.get(col)).intValue());
            }
        }
        moreButton.setVisible(paging);
        // When already open, for example after More, only the contents change and this call
        // returns at once, while the original setVisible(true) keeps waiting.
        if (!isVisible())
        {
            Runnable show = new Runnable()
            {
                public void run()
                {
                    // Centred over the invoker, otherwise over the panel when it is a Component,
                    // otherwise over the owner window.
                    setLocationRelativeTo(invoker != null ? invoker : (panel instanceof Component ? (Component)panel : getOwner()));
                    setVisible(true);
                }
            };
            try
            {
                // On the event thread a modal setVisible runs its own event loop, so it is called
                // directly there; any other thread waits in invokeAndWait until the dialog closes.
                if (SwingUtilities.isEventDispatchThread())
                {
                    show.run();
                }
                else
                {
                    SwingUtilities.invokeAndWait(show);
                }
            }
            catch (Exception e)
            {
                // If opening fails, the error is logged and the showDataList call returns with the
                // selection still null.
                IDebug.debug.getLogHandler(getClass().getName()).logError("showDataList", e);
            }
        }
    }

    private static Vector vector(IData[] data)
    {
        Vector v = new Vector();
        // A null array gives an empty list.
        for (int i = 0; data != null && i < data.length; i++)
        {
            v.addElement(data[i]);
        }
        return v;
    }

    public void showDataList(IData[] data, String format, int initialSelection)
    {
        show(vector(data), format, initialSelection, false);
    }

    public void showDataList(Vector data, String format, int initialSelection)
    {
        show(data, format, initialSelection, false);
    }

    /** Shows the rows of the lookup's query; false when they cannot be fetched. */
    public boolean showDataList(IGenericLookup lookup, QQuery query, String format, int initialSelection)
    {
        Object[] rows;
        try
        {
            rows = lookup.fetchQuery(query);
        }
        catch (Exception e)
        {
            IDebug.debug.getLogHandler(getClass().getName()).logError("lookup fetch failed", e);
            return false;
        }
        // A null result shows an empty list and still returns true; only an exception from the
        // fetch gives false.
        show(rows == null ? new Vector() : new Vector(java.util.Arrays.asList(rows)), format, initialSelection, false);
        return true;
    }

    /** Shows the rows a group at a time, from <code>first</code> on; false when none can be fetched. */
    public boolean showDataList(IBusinessObject businessObject, ILookupGroupFetcher fetcher, String format,
                                int initialSelection, IBusinessObject first)
    {
        this.businessObject = businessObject;
        this.fetcher = fetcher;
        this.format = format;
        // The fields are set before the first fetch, so More reuses the same object, fetcher and
        // format later.
        if (!fetchGroupRows(first))
        {
            return false;
        }
        // Only a full group offers More: with groupSize 10, a group of 10 rows shows the button
        // and a group of 7 hides it.
        show(vector(group), format, initialSelection, group.length >= groupSize);
        return true;
    }

    private void fetchGroup(IBusinessObject first)
    {
        if (fetchGroupRows(first))
        {
            // Each later group opens with its first row selected.
            show(vector(group), format, 0, group.length >= groupSize);
        }
    }

    private boolean fetchGroupRows(IBusinessObject first)
    {
        try
        {
            IData[] rows = fetcher.fetchGroup(businessObject, first, groupSize);
            // A null result, like an exception, leaves the group and the dialog's contents as they
            // were.
            if (rows == null)
            {
                return false;
            }
            group = rows;
            return true;
        }
        catch (Exception e)
        {
            IDebug.debug.getLogHandler(getClass().getName()).logError("group fetch failed", e);
            return false;
        }
    }

    public void setHeaders(String headerList)
    {
        Vector v = new Vector();
        // Adjacent commas yield no token, so "Code,,Name" gives two titles; a blank between
        // commas, as in "Code, ,Name", trims to an empty title.
        StringTokenizer st = new StringTokenizer(headerList == null ? "" : headerList, ",");
        while (st.hasMoreTokens())
        {
            v.addElement(st.nextToken().trim());
        }
        headers = (String[])v.toArray(new String[v.size()]);
    }

    /** Sets the number of column titles (new ones are empty). */
    public void setCols(int cols)
    {
        // Titles {"A","B","C"} with setCols(2) become {"A","B"}; with setCols(4) they become
        // {"A","B","C",""}.
        String[] h = new String[cols];
        for (int i = 0; i < cols; i++)
        {
            h[i] = i < headers.length ? headers[i] : "";
        }
        headers = h;
    }

    public void setHeader(int col, String header)
    {
        // With 2 titles, setHeader(4, "Qty") grows the array to 5, leaving titles 2 and 3 empty.
        if (col >= headers.length)
        {
            setCols(col + 1);
        }
        headers[col] = header;
    }

    public void setColWidth(int col, int width)
    {
        // Kept by column index and applied at the next show; a later width for the same column
        // replaces the earlier one.
        colWidths.put(new Integer(col), new Integer(width));
    }

    public IGridTable getTable()
    {
        return list.getTable();
    }

    public IVLookupList getLookupList()
    {
        return list;
    }

    public IData getSelectedData()
    {
        return selectedData;
    }

    public void setCaller(Object caller)
    {
        this.caller = caller;
    }

    public Object getCaller()
    {
        return caller;
    }

    public void setGroupSize(int groupSize)
    {
        this.groupSize = groupSize;
    }

    public void setGridImageName(String name)
    {
        javax.swing.ImageIcon icon = com.cytelin.ui.grids.VLookupList.icon(name);
        // A name that yields no icon removes the grid image.
        gridImage = icon == null ? null : icon.getImage();
    }

    public void setButtonUpImageName(String name)
    {
        selectButton.setUpImage(name);
        cancelButton.setUpImage(name);
        moreButton.setUpImage(name);
    }

    public void setButtonDownImageName(String name)
    {
        selectButton.setDownImage(name);
        cancelButton.setDownImage(name);
        moreButton.setDownImage(name);
    }

    public void setButtonUpFocusImageName(String name)
    {
        javax.swing.ImageIcon icon = com.cytelin.ui.grids.VLookupList.icon(name);
        // The rollover icon is the one shown while the pointer is over a button; all three buttons
        // share it.
        selectButton.setRolloverIcon(icon);
        cancelButton.setRolloverIcon(icon);
        moreButton.setRolloverIcon(icon);
    }

    public void setButtonDisabledImageName(String name)
    {
        selectButton.setDisabledImage(name);
        cancelButton.setDisabledImage(name);
        moreButton.setDisabledImage(name);
    }

    public void setButtonTextFont(Font font)
    {
        // A null font is ignored, so the buttons keep their current font.
        if (font != null)
        {
            selectButton.setFont(font);
            cancelButton.setFont(font);
            moreButton.setFont(font);
        }
    }

    public void setButtonTextColor(Color colour)
    {
        // A null colour is ignored, so the buttons keep their current text colour.
        if (colour != null)
        {
            selectButton.setForeground(colour);
            cancelButton.setForeground(colour);
            moreButton.setForeground(colour);
        }
    }
}
