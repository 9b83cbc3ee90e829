package com.cytelin.ui.navigation;

/**
 * Hears the cell actions of a navigation panel.
 */
public interface INavigationListener
{
    public void navigationEventReceived(NavigationEvent event);
}
