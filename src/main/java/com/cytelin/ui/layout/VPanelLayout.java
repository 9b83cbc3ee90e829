/*
 * A LayoutManager that stacks the visible children in one column, in the order the container holds
 * them. The preferred and minimum sizes are the same measurement of those children plus a GAP
 * margin. Children are never stretched, only narrowed to fit. Hidden children take no space in
 * either the size or the layout.
 */
package com.cytelin.ui.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays the visible children of a form panel out in one column, top to bottom, each at its
 * preferred height and at most the panel's width, with a small gap between them.
 */
public class VPanelLayout implements LayoutManager
{
    /**
     * Pixels left of each child, above the first child and below every child; the right margin is
     * also 2 * GAP.
     */
    private static final int GAP = 4;

    /**
     * Children are read from the container each time, so no per-component state is kept.
     */
    public void addLayoutComponent(String name, Component comp)
    {
    }

    public void removeLayoutComponent(Component comp)
    {
    }

    /**
     * Example with no insets and two visible children of 100x20 and 80x30: w = 100, h = 24 + 34 =
     * 58, giving 108 x 62.
     */
    public Dimension preferredLayoutSize(Container parent)
    {
        Insets in = parent.getInsets();
        int w = 0, h = 0;
        Component[] comps = parent.getComponents();
        for (int i = 0; i < comps.length; i++)
        {
            if (comps[i].isVisible())
            {
                Dimension d = comps[i].getPreferredSize();
                w = Math.max(w, d.width);
                // Each child adds its height plus the gap below it.
                h += d.height + GAP;
            }
        }
        // The width gets GAP on both sides. The height gets one extra GAP for the top margin,
        // because the loop already added a gap below every child.
        return new Dimension(w + in.left + in.right + 2 * GAP, h + in.top + in.bottom + GAP);
    }

    public Dimension minimumLayoutSize(Container parent)
    {
        // Same as preferred, so a parent layout is never told the column can shrink below its
        // children.
        return preferredLayoutSize(parent);
    }

    public void layoutContainer(Container parent)
    {
        Insets in = parent.getInsets();
        // The room left between the side margins; it can be negative in a very narrow parent.
        int width = parent.getWidth() - in.left - in.right - 2 * GAP;
        int y = in.top + GAP;
        Component[] comps = parent.getComponents();
        for (int i = 0; i < comps.length; i++)
        {
            if (comps[i].isVisible())
            {
                Dimension d = comps[i].getPreferredSize();
                // A child keeps its preferred width unless that is wider than the room. A negative
                // room is clamped to 0 so no negative width is set. Example: room 90 and preferred
                // 100 gives 90, and room -5 gives 0.
                comps[i].setBounds(in.left + GAP, y, Math.min(d.width, Math.max(width, 0)), d.height);
                y += d.height + GAP;
            }
        }
    }
}
