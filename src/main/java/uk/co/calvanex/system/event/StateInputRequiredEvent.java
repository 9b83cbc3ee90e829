/*
 * Carries only the waiting state as its source; the input it needs is not included.
 */
package uk.co.calvanex.system.event;

/**
 * The state engine waits for the input of its state (the source).
 */
public class StateInputRequiredEvent extends java.util.EventObject
{
    public StateInputRequiredEvent(Object source)
    {
        super(source);
    }
}
