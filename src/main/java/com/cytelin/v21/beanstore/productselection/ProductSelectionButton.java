/*
 * A touch button whose border takes the foreground colour current when setButtonBorderWidth is
 * called; later colour changes do not recolour it. It can also draw a rule under its content.
 */
package com.cytelin.v21.beanstore.productselection;

import java.awt.Graphics;

import javax.swing.BorderFactory;

import com.cytelin.ui.controls.VButton;

/**
 * A product selection button: a touch button with a border of the width set and,
 * optionally, a line under its text.
 */
public class ProductSelectionButton extends VButton
{
    private boolean drawLine;

    public void setButtonBorderWidth(int width)
    {
        setBorder(BorderFactory.createLineBorder(getForeground(), width));
    }

    public void setDrawLine(boolean drawLine)
    {
        this.drawLine = drawLine;
        repaint();
    }

    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        // Drawn after the normal paint, 4 pixels in from each side and 6 above the bottom edge, in
        // the graphics' current colour.
        if (drawLine)
            g.drawLine(4, getHeight() - 6, getWidth() - 4, getHeight() - 6);
    }
}
