/*
 * Carries only the entered state as its source; the previous state is not included.
 */
package uk.co.calvanex.system.event;

/**
 * The state engine has entered a state (the source).
 */
public class StateStartedEvent extends java.util.EventObject
{
    public StateStartedEvent(Object source)
    {
        super(source);
    }
}
