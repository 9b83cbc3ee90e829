/*
 * Receives the names of the devices a waiting step accepts input from.
 */
package uk.co.calvanex.system.iface;

import java.util.Vector;

/**
 * Told when a step waits for input from the named devices only.
 */
public interface IInputListener
{
    public void inputEvent(Vector deviceNames);
}
