/*
 * Wraps a button behind an interface: its component, clicking, enabled and visible state, and
 * focus. It also reports whether the button requires focus and lets it be marked as the default
 * button.
 */
package com.cytelin.ui.iface;

import java.awt.Component;

/**
 * A button of the framework.
 */
public interface IVButton
{
    public Component getComponent();
    public void doClick();
    public boolean isEnabled();
    public void setEnabled(boolean enabled);
    public boolean isVisible();
    public void setVisible(boolean visible);
    public void requestFocus();
    public boolean getRequiresFocus();
    public void setDefaultButton(boolean defaultButton);
}
