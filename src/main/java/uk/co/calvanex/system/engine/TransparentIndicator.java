/*
 * A bean whose touch zone is a LightCanvas: a see-through component that fills itself with the
 * owner's background colour unless the owner is transparent, and always draws a light grey
 * outline; MouseClickListener keeps the owning indicator for click handling.
 */
package uk.co.calvanex.system.engine;

import java.awt.Graphics;
import java.awt.event.MouseAdapter;

import javax.swing.JComponent;

/**
 * A bean drawn as a light area over the screen (a touch zone): {@link #component} is what
 * takes the touches; when {@link #transparent} it paints only its outline.
 */
public class TransparentIndicator extends BasicComponent
{
    /** The touch zone of an indicator. */
    public static class LightCanvas extends JComponent
    {
        private TransparentIndicator owner;

        public LightCanvas(TransparentIndicator owner)
        {
            this.owner = owner;
            // Not opaque, so Swing paints what lies beneath first and a transparent zone lets the
            // screen show through.
            setOpaque(false);
        }

        protected void paintComponent(Graphics g)
        {
            if (!owner.transparent)
            {
                g.setColor(owner.getBgColor());
                g.fillRect(0, 0, getWidth(), getHeight());
            }
            // the zone's outline, so that it can be found on the screen
            g.setColor(java.awt.Color.lightGray);
            // The minus one keeps the outline inside the component: a 100 by 40 zone gets a
            // rectangle from 0,0 to 99,39.
            g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
        }
    }

    /** Takes the clicks of an indicator's touch zone. */
    public static class MouseClickListener extends MouseAdapter
    {
        protected TransparentIndicator owner;

        public MouseClickListener(TransparentIndicator owner)
        {
            this.owner = owner;
        }
    }
}
