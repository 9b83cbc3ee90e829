/*
 * Data is filled in with fillInData. Sizing and painting take the target component, and paint
 * draws within the given bounds.
 */
package uk.co.calvanex.system.iface;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * A format made ready to be drawn on a component.
 */
public interface IOutputJob
{
    public void fillInData(IData data);

    public Dimension getPreferredSize(Component component);

    public void paint(Graphics g, Component component, Rectangle bounds);
}
