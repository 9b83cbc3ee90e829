package uk.co.calvanex.system.event;

/**
 * TODO
 */
public class StateInputRequiredEvent extends java.util.EventObject
{
    public StateInputRequiredEvent(Object source)
    {
        super(source);
    }
}
