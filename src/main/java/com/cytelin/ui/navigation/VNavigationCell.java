/*
 * One navigation card cell with its own JButton. A press, whether from the button or a direct
 * actionPerformed call, becomes a CardEvent sent to the panel of the card the cell sits on, if the
 * cell is enabled. The enabled state comes from an IPropertyValueSource, keyed by the cell's
 * action name: setPropertyValueSource registers the cell as a listener, and both propertyChange
 * and refresh ask the source whether the cell is enabled. The renderer is chosen once from the
 * cell's, card's or panel's renderer name and is cached until setRenderer.
 */
package com.cytelin.ui.navigation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;

/**
 * A touch button of a navigation card. Pressing it (or actionPerformed, e.g. from a hot key)
 * sends a CardEvent with its action type, action and action data to the card's panel. Unless
 * always active, it is enabled by the property (named like its action) of the property value
 * source it listens to.
 */
public class VNavigationCell implements ActionListener, PropertyChangeListener
{
    private String label = null;
    private String action = null;
    private int actionType = 0;
    private Object actionData = null;
    private int row = 0;
    private int col = 0;
    /**
     * When set, the source is never asked and the cell stays enabled on refresh.
     */
    private boolean alwaysActive = false;
    /**
     * Kept in step with the button by setEnabled; it is checked again in actionPerformed.
     */
    private boolean enabled = true;
    private String upImage = null;
    private String downImage = null;
    private String disabledImage = null;
    private String rendererName = null;
    /**
     * Cached on first use; setRenderer clears it.
     */
    private VNavigationCellRenderer renderer = null;
    /**
     * The source this cell is registered with, kept so the listener can be removed when the source
     * changes.
     */
    private IPropertyValueSource source = null;
    /**
     * Set by the card in setCell and updateCells; it is null until the cell is placed.
     */
    VNavigationCard card = null;
    /**
     * One button per cell for its whole life. The card adds it as a child and the renderer styles
     * it.
     */
    final JButton button = new JButton();

    public VNavigationCell()
    {
        // The button never takes keyboard focus, so pressing a cell leaves focus where it was.
        button.setFocusable(false);
        button.addActionListener(this);
    }

    public void actionPerformed(ActionEvent e)
    {
        VNavigationPanel panel = card == null ? null : card.getParentPanel();
        // A disabled cell, or one not on a card with a panel, sends nothing. Checking enabled here
        // also covers direct calls made while the button is disabled.
        if (enabled && panel != null)
        {
            panel.cardEventReceived(new CardEvent(this, actionType, action, actionData));
        }
    }

    /** A new value of the cell's property. */
    public void propertyChange(PropertyChangeEvent e)
    {
        if (!alwaysActive && source != null)
        {
            // The new value is passed as data, so the source decides from the changed value rather
            // than looking the property up again.
            setEnabled(source.getEnabledDataValue(action, e.getNewValue()));
        }
    }

    /** Listens to the source for the cell's property, and takes its current value. */
    void setPropertyValueSource(IPropertyValueSource newSource)
    {
        // Removal uses the current action name, so set the action before the source.
        if (source != null && action != null)
        {
            source.removePropertyChangeListener(action, this);
        }
        source = newSource;
        // A cell with no action is never registered and only takes a state through refresh.
        if (source != null && action != null)
        {
            source.addPropertyChangeListener(action, this);
        }
        // Takes the state right away. With a null source, refresh does nothing and the cell keeps
        // its last enabled state.
        refresh(source);
    }

    /** Takes the enabled state from the source (always active cells stay enabled). */
    void refresh(IPropertyValueSource from)
    {
        if (from != null)
        {
            // Because of the short-circuit, an always-active cell never queries the source.
            // Otherwise the source is asked with null data, which means the property's current
            // value.
            setEnabled(alwaysActive || from.getEnabledDataValue(action, null));
        }
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
        // The model flag and the button are set together, so clicks and drawing agree.
        button.setEnabled(enabled);
    }

    /** The renderer: the cell's own, else the card's, else the panel's, else the plain one. */
    public VNavigationCellRenderer getRenderer()
    {
        // Resolved only once, so renderer names set on the card or panel later are not seen until
        // setRenderer clears the cache.
        if (renderer == null)
        {
            String name = rendererName;
            if (name == null && card != null)
            {
                name = card.getCellRendererName();
                if (name == null && card.getParentPanel() != null)
                {
                    name = card.getParentPanel().getCellRendererName();
                }
            }
            // With no name found anywhere, forName returns the shared plain renderer.
            renderer = VNavigationCellRenderer.forName(name);
        }
        return renderer;
    }

    public void setRenderer(String rendererName)
    {
        this.rendererName = rendererName;
        // Clearing the cache makes the next getRenderer resolve the new name.
        renderer = null;
    }

    public String getLabel()
    {
        return label;
    }

    public void setLabel(String label)
    {
        // The label is read only when the renderer runs, so a change shows after the next
        // updateCells.
        this.label = label;
    }

    public String getAction()
    {
        return action;
    }

    public void setAction(String action)
    {
        // The action is both the property name the cell listens to and the action sent in its
        // CardEvent.
        this.action = action;
    }

    public int getActionType()
    {
        return actionType;
    }

    public void setActionType(int actionType)
    {
        this.actionType = actionType;
    }

    public Object getActionData()
    {
        return actionData;
    }

    public void setActionData(Object actionData)
    {
        this.actionData = actionData;
    }

    public int getRow()
    {
        return row;
    }

    public void setRow(int row)
    {
        // row and col are only stored and shown in toString; the card places the cell by the
        // position given to setCell.
        this.row = row;
    }

    public int getCol()
    {
        return col;
    }

    public void setCol(int col)
    {
        this.col = col;
    }

    public void setAlwaysActive(boolean alwaysActive)
    {
        this.alwaysActive = alwaysActive;
    }

    public String getUpImage()
    {
        return upImage;
    }

    /**
     * The image names are read by the renderer as the button's normal, pressed and disabled icons.
     */
    public void setUpImage(String upImage)
    {
        this.upImage = upImage;
    }

    public String getDownImage()
    {
        return downImage;
    }

    public void setDownImage(String downImage)
    {
        this.downImage = downImage;
    }

    public String getDisabledImage()
    {
        return disabledImage;
    }

    public void setDisabledImage(String disabledImage)
    {
        this.disabledImage = disabledImage;
    }

    public String toString()
    {
        return "VNavigationCell[" + label + "," + action + "," + actionType + "," + row + "," + col + "]";
    }
}
