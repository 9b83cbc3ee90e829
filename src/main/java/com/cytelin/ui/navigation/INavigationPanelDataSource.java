package com.cytelin.ui.navigation;

import uk.co.calvanex.system.error.PosException;

/**
 * Builds the cards of a navigation panel (and may handle some of their actions).
 */
public interface INavigationPanelDataSource extends IActionTypeHandler
{
    /** Loads the card <code>name</code> (and the cards that go with it) into the panel; null when unknown. */
    public VNavigationCard loadCard(VNavigationPanel panel, String panelGroupName, String name) throws IllegalArgumentException;

    /** Loads every card of the panel's group into the panel. */
    public void preloadCards(VNavigationPanel panel) throws IllegalArgumentException;

    /** Lays the enabled cells of the current card out again; returns the card to show, or null. */
    public String updateCells(VNavigationPanel panel) throws PosException;

    /** Forgets the cards built so far. */
    public void clearCards();
}
