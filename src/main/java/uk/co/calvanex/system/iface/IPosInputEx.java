/*
 * Gives the AWT component that the input bean uses.
 */
package uk.co.calvanex.system.iface;

import java.awt.Component;

/**
 * The pos input bean: the component that takes the cashier's keys.
 */
public interface IPosInputEx
{
    public Component getComponent();
}
