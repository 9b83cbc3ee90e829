/*
 * Finds a child component of the panel by its name.
 */
package com.cytelin.ui.iface;

import java.awt.Component;

/**
 * A form panel.
 */
public interface IVPanel
{
    public Component getComponentByName(String name);
}
