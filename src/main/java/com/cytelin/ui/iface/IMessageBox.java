/*
 * Two overloads show a message: one takes a title, the other a parent component. Both take the
 * added button flags and return the flag of the button pressed.
 */
package com.cytelin.ui.iface;

import java.awt.Component;

/**
 * The message box service ("MessageBox"). Flags: 8 yes, 16 no, 32 ok (added together); the result is the flag of the button pressed.
 */
public interface IMessageBox
{
    public int showMessage(String message, String title, int flags);
    public int showMessage(String message, int flags, Component parent);
}
