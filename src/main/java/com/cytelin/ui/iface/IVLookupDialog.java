/*
 * The pick-list dialog contract combines styling setters (button images, fonts, colours, the grid
 * image), column setup (headers, column count, per-column header and width), and four ways to fill
 * the list. The list can come from an array or Vector of rows, from a business object paged
 * through an ILookupGroupFetcher, or from a generic lookup run with a query. Each of these takes a
 * format and the row selected at first. The chosen row is read back with getSelectedData, either
 * directly or through the lookup list. setCaller and getCaller hold an object on the dialog's
 * behalf.
 */
package com.cytelin.ui.iface;

import java.awt.Color;
import java.awt.Font;
import java.util.Vector;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.IGenericLookup;
import uk.co.calvanex.system.iface2.IBusinessObject;
import uk.co.calvanex.system.query.QQuery;

/**
 * The pick-list dialog.
 */
public interface IVLookupDialog extends IVDialog
{
    public void setButtonUpImageName(String name);
    public void setButtonDownImageName(String name);
    public void setButtonUpFocusImageName(String name);
    public void setButtonDisabledImageName(String name);
    public void setGridImageName(String name);
    public void setButtonTextFont(Font font);
    public void setButtonTextColor(Color colour);
    /**
     * The number of rows asked for at a time; a fetcher returns at most groupSize rows per call.
     */
    public void setGroupSize(int groupSize);
    public IGridTable getTable();
    public void showDataList(IData[] data, String format, int initialSelection);
    public void showDataList(Vector data, String format, int initialSelection);
    /**
     * Paged source: first names the row to continue after, and null starts at the beginning,
     * following ILookupGroupFetcher. This overload and the query overload return a boolean, unlike
     * the list overloads.
     */
    public boolean showDataList(IBusinessObject businessObject, ILookupGroupFetcher fetcher, String format, int initialSelection, IBusinessObject first);
    public boolean showDataList(IGenericLookup lookup, QQuery query, String format, int initialSelection);
    public void setHeaders(String headers);
    public void setCols(int cols);
    public void setHeader(int col, String header);
    public void setColWidth(int col, int width);
    public IVLookupList getLookupList();
    public IData getSelectedData();
    public void setCaller(Object caller);
    public Object getCaller();
}
