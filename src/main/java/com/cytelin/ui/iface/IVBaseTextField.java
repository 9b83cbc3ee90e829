/*
 * Exposes the Swing/AWT component behind the text field.
 */
package com.cytelin.ui.iface;

import java.awt.Component;

/**
 * The text component inside an input field.
 */
public interface IVBaseTextField
{
    public Component getComponent();
}
