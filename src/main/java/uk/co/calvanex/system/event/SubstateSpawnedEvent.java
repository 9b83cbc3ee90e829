/*
 * Carries only its source; the new sub-state is not a field.
 */
package uk.co.calvanex.system.event;

/**
 * A state has started a sub-state.
 */
public class SubstateSpawnedEvent extends java.util.EventObject
{
    public SubstateSpawnedEvent(Object source)
    {
        super(source);
    }
}
