/*
 * Shows the keyboard for a target component, and disposes of it when done.
 */
package com.cytelin.ui.iface;

import java.awt.Component;

/**
 * The pop-up touch keyboard service ("Keyboard").
 */
public interface IKeyboard
{
    public void showKeyboard(Component target);
    public void dispose();
}
