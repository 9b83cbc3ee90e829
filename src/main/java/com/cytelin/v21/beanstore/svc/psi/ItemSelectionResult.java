/*
 * The service fills this through its setters and a caller reads it back panel by panel. The panel
 * list and the item lists are set separately, so a panel may have no items recorded.
 */
package com.cytelin.v21.beanstore.svc.psi;

import java.util.Hashtable;

import uk.co.calvanex.beanstore.posbase.IPanel;
import uk.co.calvanex.beanstore.posbase.IPanelItem;

/**
 * The panels of a hierarchy and the items of each panel, by panel name.
 */
public class ItemSelectionResult implements IItemSelectionResultPI
{
    /**
     * Starts as an empty array, not null, so a caller can loop over it before setPanels is called.
     */
    private IPanel[] panels = new IPanel[0];
    private Hashtable panelItems = new Hashtable();

    public IPanel[] getPanels()
    {
        return panels;
    }

    public void setPanels(IPanel[] panels)
    {
        this.panels = panels;
    }

    /**
     * Null when no items were set under that name.
     */
    public IPanelItem[] getPanelItems(String panelName)
    {
        return (IPanelItem[])panelItems.get(panelName);
    }

    public void setPanelItems(String panelName, IPanelItem[] items)
    {
        panelItems.put(panelName, items);
    }
}
