/*
 * Lets the framework reach the POS engine that a touch menu bean works with.
 */
package uk.co.calvanex.system.iface2;

import uk.co.calvanex.system.iface.IPosEngine;

/**
 * A touch menu bean as the framework sees it.
 */
public interface NavigationPanelWrapperInterface
{
    public IPosEngine getPosEngine();
}
