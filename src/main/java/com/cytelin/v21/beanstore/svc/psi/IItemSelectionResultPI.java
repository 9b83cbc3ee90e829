/*
 * Adds the setters the service uses to fill the result panel by panel before the adapter reads it;
 * setPanelItems keys each item set by the same panel name that getPanelItems takes.
 */
package com.cytelin.v21.beanstore.svc.psi;

import uk.co.calvanex.beanstore.posbase.IPanel;
import uk.co.calvanex.beanstore.posbase.IPanelItem;

/**
 * The service side of an item selection result: filled by PCS.getItemSelectionData.
 */
public interface IItemSelectionResultPI extends IItemSelectionResult
{
    public void setPanels(IPanel[] panels);

    public void setPanelItems(String panelName, IPanelItem[] panelItems);
}
