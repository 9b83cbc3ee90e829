package com.cytelin.ui.navigation;

/**
 * Handles the card events of some action types for a navigation panel.
 */
public interface IActionTypeHandler
{
    public int[] getActionsHandled();

    public void handleAction(VNavigationPanel panel, CardEvent event);
}
