package uk.co.calvanex.system.event;

/**
 * TODO
 */
public class PPICalledEvent extends java.util.EventObject
{
    public PPICalledEvent(Object source)
    {
        super(source);
    }
}
