/*
 * setKeys parses the key list into two parallel arrays, keyStrokes and points. keyPressed, called
 * from a navigation panel's key dispatcher, matches the pressed key against them in order and
 * presses the cell at that row and column of the panel's current card. A true result makes the
 * panel consume the key.
 */
package com.cytelin.v21.beanstore.controls.navigation;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.KeyStroke;

import com.cytelin.ui.navigation.IKeyboardPlugin;
import com.cytelin.ui.navigation.VNavigationCard;
import com.cytelin.ui.navigation.VNavigationCell;
import com.cytelin.ui.navigation.VNavigationPanel;

import uk.co.calvanex.system.base.BasicApplet;

/**
 * A keyboard plugin bean of a touch menu: the keys of its "keys" property
 * ("F1=0,0;shift F2=0,1", key stroke = row,column) press the cells of the card shown.
 */
public class GlobalKeyboardPlugin extends BasicApplet implements IKeyboardPlugin
{
    /**
     * Kept index for index with points; setKeys replaces both arrays together so they stay
     * parallel.
     */
    protected String[] keyStrokes = new String[0];
    /** The cell of each key stroke: x is the column, y the row. */
    protected Point[] points = new Point[0];

    public void setKeys(String keys)
    {
        Vector strokes = new Vector(), cells = new Vector();
        // For "F1=0,0;shift F2=0,1" this gives the strokes F1 and shift F2, with points (x 0, y 0)
        // and (x 1, y 0). An entry without = is skipped, a non-numeric part throws
        // NumberFormatException, and an entry with only one number after = throws an index error.
        String[] entries = keys.split(";");
        for (int i = 0; i < entries.length; i++)
        {
            int eq = entries[i].indexOf('=');
            if (eq < 0)
                continue;
            String[] rc = entries[i].substring(eq + 1).trim().split(",");
            strokes.addElement(entries[i].substring(0, eq).trim());
            cells.addElement(new Point(Integer.parseInt(rc[1].trim()), Integer.parseInt(rc[0].trim())));
        }
        keyStrokes = (String[])strokes.toArray(new String[strokes.size()]);
        points = (Point[])cells.toArray(new Point[cells.size()]);
    }

    public boolean keyPressed(VNavigationPanel vnp, KeyEvent ke)
    {
        VNavigationCard card = vnp.getCurrentCard();
        KeyStroke pressed = KeyStroke.getKeyStrokeForEvent(ke);
        for (int i = 0; card != null && i < keyStrokes.length; i++)
        {
            // A key stroke text that KeyStroke cannot parse gives null and never matches. The
            // first matching entry decides the result.
            if (!pressed.equals(KeyStroke.getKeyStroke(keyStrokes[i])))
                continue;
            VNavigationCell cell = card.getCell(points[i].y, points[i].x);
            // If the matched entry's cell is missing, the key is refused at once and later entries
            // are not tried.
            if (cell == null)
                return false;
            // The cell is pressed with the panel as the source and the key stroke text as the
            // action command.
            cell.actionPerformed(new ActionEvent(vnp, ActionEvent.ACTION_PERFORMED, keyStrokes[i]));
            return true;
        }
        return false;
    }
}
