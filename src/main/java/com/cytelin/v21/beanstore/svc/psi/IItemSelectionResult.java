/*
 * Read side of a touch menu for the adapter: getPanels lists the panels, and getPanelItems returns
 * the items of the panel named, so a caller walks the panels and fetches each one's items by name.
 */
package com.cytelin.v21.beanstore.svc.psi;

import uk.co.calvanex.beanstore.posbase.IPanel;
import uk.co.calvanex.beanstore.posbase.IPanelItem;

/**
 * The touch menu of a hierarchy for the adapter: its panels and the items of each panel.
 */
public interface IItemSelectionResult
{
    public IPanel[] getPanels();

    public IPanelItem[] getPanelItems(String panelName);
}
