/*
 * An engine observer: besides generic property changes, it gets one event per state start,
 * substate spawn, step call and access check, and a final terminated call.
 */
package uk.co.calvanex.system.iface;

import java.beans.PropertyChangeListener;

import uk.co.calvanex.system.event.PPICalledEvent;
import uk.co.calvanex.system.event.PermissionCalledEvent;
import uk.co.calvanex.system.event.StateStartedEvent;
import uk.co.calvanex.system.event.SubstateSpawnedEvent;

/**
 * Follows the state engine: states started, steps called, access checks.
 */
public interface IStateListener extends PropertyChangeListener
{
    public void ppiCalled(PPICalledEvent event);

    public void permissionCalled(PermissionCalledEvent event);

    public void stateStarted(StateStartedEvent event);

    /**
     * A substate spawn has its own event, separate from the start of a state.
     */
    public void substateSpawned(SubstateSpawnedEvent event);

    /** The engine has stopped. */
    public void terminated();
}
