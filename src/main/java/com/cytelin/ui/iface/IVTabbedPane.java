/*
 * Sets the font used by the tabbed pane.
 */
package com.cytelin.ui.iface;

import java.awt.Font;

/**
 * A tabbed pane.
 */
public interface IVTabbedPane
{
    public void setFont(Font font);
}
