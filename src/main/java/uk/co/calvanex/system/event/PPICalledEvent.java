/*
 * Carries only the called step as its source, with no arguments or result.
 */
package uk.co.calvanex.system.event;

/**
 * The state engine has called a step (the source).
 */
public class PPICalledEvent extends java.util.EventObject
{
    public PPICalledEvent(Object source)
    {
        super(source);
    }
}
