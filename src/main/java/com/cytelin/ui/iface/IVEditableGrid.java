/*
 * Exposes the underlying JTable and per-column read and write rights, and clears the grid. It also
 * sets the text colour, header font, trailing-minus display, and whether Enter moves to the next
 * row.
 */
package com.cytelin.ui.iface;

import java.awt.Color;
import java.awt.Font;
import javax.swing.JTable;

/**
 * An editable grid.
 */
public interface IVEditableGrid
{
    public JTable getTable();
    public void clear();
    public Boolean getColumnReadable(int column);
    public Boolean getColumnWritable(int column);
    public void setFgColor(Color colour);
    public void setHeaderFont(Font font);
    public void setTrailingMinus(Boolean trailingMinus);
    public void setUseEnterForNextRow(Boolean useEnterForNextRow);
}
