/*
 * Lays out a navigation card as an even grid. The card's size comes from a fixed size per cell,
 * and at layout time the available space is split by integer division into rows and columns.
 * forName creates a subclass named in the data by reflection, falling back to the plain grid.
 * sidekeyReset releases every cell button left pressed and then lays the card out and repaints it.
 */
package com.cytelin.ui.navigation;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays the cells of a navigation card out as an even grid of its rows and columns, with a small
 * gap. A layout named in the panel data is a subclass of this one, found by class name.
 */
public class VNavigationCardLayout implements LayoutManager
{
    /**
     * Pixels between neighbouring cells and around the card's edges.
     */
    private static final int GAP = 4;

    static VNavigationCardLayout forName(String name)
    {
        if (name != null)
        {
            try
            {
                // Needs a public no-argument constructor. Any failure, including a class that is
                // not a VNavigationCardLayout (a ClassCastException), is caught and the default is
                // used.
                return (VNavigationCardLayout)Class.forName(name).newInstance();
            }
            catch (Exception e)
            {
                // unknown layout: the grid
            }
        }
        return new VNavigationCardLayout();
    }

    /** Releases any cell left pressed (by a touch or a side key) and lays the card out again. */
    public void sidekeyReset(VNavigationCard card)
    {
        for (int r = 0; r < card.getRows(); r++)
        {
            for (int c = 0; c < card.getCols(); c++)
            {
                VNavigationCell cell = card.getCell(r, c);
                if (cell != null)
                {
                    // The button model may still show pressed or armed; both flags are cleared so
                    // it draws as released.
                    cell.button.getModel().setPressed(false);
                    cell.button.getModel().setArmed(false);
                }
            }
        }
        card.revalidate();
        card.repaint();
    }

    public void addLayoutComponent(String name, Component comp)
    {
    }

    public void removeLayoutComponent(Component comp)
    {
    }

    public Dimension preferredLayoutSize(Container parent)
    {
        VNavigationCard card = (VNavigationCard)parent;
        // The preferred size counts at least one row and one column, so an empty card is still
        // 110x60. Example: 4 columns and 2 rows gives 440x120.
        return new Dimension(Math.max(card.getCols(), 1) * 110, Math.max(card.getRows(), 1) * 60);
    }

    public Dimension minimumLayoutSize(Container parent)
    {
        // A zero minimum lets the card shrink; the cells then get smaller or zero sizes rather
        // than holding the card open.
        return new Dimension(0, 0);
    }

    public void layoutContainer(Container parent)
    {
        VNavigationCard card = (VNavigationCard)parent;
        int rows = card.getRows(), cols = card.getCols();
        // With no rows or columns nothing is placed, and this also avoids dividing by zero below.
        if (rows <= 0 || cols <= 0)
        {
            return;
        }
        Insets in = card.getInsets();
        // One GAP is taken off each way, because every cell is inset by GAP only on its leading
        // side. The trailing GAP is the margin left at the right and bottom.
        int w = card.getWidth() - in.left - in.right - GAP, h = card.getHeight() - in.top - in.bottom - GAP;
        for (int r = 0; r < rows; r++)
        {
            for (int c = 0; c < cols; c++)
            {
                VNavigationCell cell = card.getCell(r, c);
                if (cell != null)
                {
                    // Slot edges are c*w/cols, so rounding is spread across the cells. Example:
                    // width 408, no insets, 4 columns, so w = 404. Column 0 runs from 4 to 101 (97
                    // wide), column 1 from 105 to 202, and column 3 from 307 to 404. That leaves
                    // gaps of 4 and a right margin of 4.
                    int x0 = in.left + GAP + c * w / cols, x1 = in.left + (c + 1) * w / cols;
                    int y0 = in.top + GAP + r * h / rows, y1 = in.top + (r + 1) * h / rows;
                    cell.button.setBounds(x0, y0, x1 - x0, y1 - y0);
                }
            }
        }
    }
}
