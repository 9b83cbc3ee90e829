/*
 * Adds items to the menu, lists its components, sets its label and name, and shows it at x, y on
 * an invoker.
 */
package com.cytelin.ui.iface;

import java.awt.Component;
import javax.swing.JMenuItem;

/**
 * A popup menu.
 */
public interface IVPopupMenu
{
    public JMenuItem add(JMenuItem item);
    public Component[] getComponents();
    public void setLabel(String label);
    public void setName(String name);
    public void show(Component invoker, int x, int y);
}
