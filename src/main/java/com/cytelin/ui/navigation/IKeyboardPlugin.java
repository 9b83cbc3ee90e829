package com.cytelin.ui.navigation;

import java.awt.event.KeyEvent;

/**
 * Handles the keys pressed while a navigation panel is active.
 */
public interface IKeyboardPlugin
{
    /** Returns true when the key was handled (it is then consumed). */
    public boolean keyPressed(VNavigationPanel panel, KeyEvent event);
}
