/*
 * Turns a cell into its button's look: the label (split into lines on "|" or new line) and the up,
 * pressed and disabled icons, plus the button's enabled state. It also reports the text shown at a
 * card position. forName creates a subclass by reflection and falls back to one shared plain
 * instance.
 */
package com.cytelin.ui.navigation;

import java.awt.Point;

import javax.swing.JButton;

import com.cytelin.ui.grids.VLookupList;

/**
 * Draws the cells of a navigation card: the label as the button text (a "|" or new line starts a
 * new line) over the cell's up, down and disabled images. A cell renderer named in the panel data
 * is a subclass of this one, found by class name.
 */
public class VNavigationCellRenderer
{
    /**
     * Holds no state, so one instance serves every cell that has no renderer name.
     */
    private static final VNavigationCellRenderer PLAIN = new VNavigationCellRenderer();

    static VNavigationCellRenderer forName(String name)
    {
        if (name != null)
        {
            try
            {
                // Any failure to create the named class, or a class of the wrong type, falls back
                // to the plain renderer.
                return (VNavigationCellRenderer)Class.forName(name).newInstance();
            }
            catch (Exception e)
            {
                // unknown renderer: the plain one
            }
        }
        return PLAIN;
    }

    /** Sets up the cell's button to show the cell. */
    public void render(VNavigationCard card, VNavigationCell cell)
    {
        JButton b = cell.button;
        String label = cell.getLabel() == null ? "" : cell.getLabel();
        // HTML is used only when the label has more than one line, because a plain JButton text
        // cannot break lines.
        if (label.indexOf('|') >= 0 || label.indexOf('\n') >= 0)
        {
            // "&" is escaped first, so the "&lt;" made for "<" is not escaped again. Example:
            // "Void|Item" becomes "<html><center>Void<br>Item</center></html>".
            b.setText("<html><center>" + label.replace("&", "&amp;").replace("<", "&lt;").replace("|", "<br>")
                      .replace("\n", "<br>") + "</center></html>");
        }
        else
        {
            b.setText(label);
        }
        b.setHorizontalTextPosition(JButton.CENTER);
        b.setVerticalTextPosition(JButton.CENTER);
        // A null icon name leaves whatever icon the image lookup returns for null.
        b.setIcon(VLookupList.icon(cell.getUpImage()));
        b.setPressedIcon(VLookupList.icon(cell.getDownImage()));
        b.setDisabledIcon(VLookupList.icon(cell.getDisabledImage()));
        // Copies the enabled state into the button, which is why the card refreshes cells before
        // rendering them.
        b.setEnabled(cell.isEnabled());
    }

    /**
     * The text shown by the cell at <code>position</code> (x row, y column) of the card, or null
     * when no cell is shown there.
     */
    public String getDisplayedText(VNavigationCard card, Point position)
    {
        // Note the order: x is taken as the row and y as the column. Example: Point(2, 1) reads
        // row 2, column 1.
        VNavigationCell cell = card.getCell(position.x, position.y);
        // A cell whose button is not a child of this card is treated as not shown.
        if (cell == null || cell.button.getParent() != card)
        {
            return null;
        }
        return cell.getLabel();
    }
}
