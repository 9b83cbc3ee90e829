/*
 * Adds to VPanel a background image loaded from a configuration file, and an option to scale that
 * image proportionally from the top-left corner instead of stretching it over the whole form.
 */
package com.cytelin.ui.base;

import java.awt.Image;

import javax.swing.ImageIcon;

import uk.co.calvanex.system.util.ConfigFile;

/**
 * A data-entry form: a VPanel that a VFormWrapper sets up, with an optional background image.
 */
public class VFormPanel extends VPanel
{
    private boolean lockAspectRatio = false;

    /** Loads the background image (a configuration file); null removes it. */
    public void setImageName(String imageName)
    {
        backgroundImage = null;
        if (imageName != null)
        {
            Image image = new ConfigFile(imageName).getImage(getToolkit());
            // ImageIcon waits for the image to load, so a file that cannot be decoded reports no
            // positive width and leaves the form with no image.
            if (image != null && new ImageIcon(image).getIconWidth() > 0)
            {
                backgroundImage = image;
            }
        }
        repaint();
    }

    /** Keeps the background image's aspect ratio when it is scaled to the form. */
    public void setLockAspectRation(boolean lockAspectRatio)
    {
        this.lockAspectRatio = lockAspectRatio;
        repaint();
    }

    protected void paintComponent(java.awt.Graphics g)
    {
        if (!lockAspectRatio || backgroundImage == null)
        {
            super.paintComponent(g);
            return;
        }
        Image image = backgroundImage;
        // Hidden during the base paint so VBasePanel does not stretch it; the colour set by
        // setImageBackground is therefore not painted in this mode.
        backgroundImage = null;
        super.paintComponent(g);
        backgroundImage = image;
        int w = image.getWidth(this), h = image.getHeight(this);
        if (w > 0 && h > 0)
        {
            // Fits the image inside the form: a 400x200 image on an 800x600 form gives scale
            // min(2, 3) = 2 and is drawn 800x400 at the top left, leaving the bottom 200 pixels to
            // the background.
            double scale = Math.min((double)getWidth() / w, (double)getHeight() / h);
            g.drawImage(image, 0, 0, (int)(w * scale), (int)(h * scale), this);
        }
    }
}
