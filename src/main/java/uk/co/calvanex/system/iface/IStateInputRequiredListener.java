/*
 * Receives a StateInputRequiredEvent each time the engine starts waiting for a state's input.
 */
package uk.co.calvanex.system.iface;

import uk.co.calvanex.system.event.StateInputRequiredEvent;

/**
 * Told when the state engine waits for the input of a state.
 */
public interface IStateInputRequiredListener
{
    public void stateInputRequired(StateInputRequiredEvent e);
}
