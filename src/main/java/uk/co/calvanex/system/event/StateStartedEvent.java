package uk.co.calvanex.system.event;

/**
 * TODO
 */
public class StateStartedEvent extends java.util.EventObject
{
    public StateStartedEvent(Object source)
    {
        super(source);
    }
}
