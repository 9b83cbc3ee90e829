/*
 * Declares the two table operations a grid or lookup dialog exposes: finding the column under a
 * point and setting the row height.
 */
package com.cytelin.ui.iface;

import java.awt.Point;

/**
 * The table of a grid or lookup dialog.
 */
public interface IGridTable
{
    public int columnAtPoint(Point point);
    public void setRowHeight(int rowHeight);
}
