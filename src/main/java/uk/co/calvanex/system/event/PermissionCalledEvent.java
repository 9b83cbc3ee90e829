/*
 * Carries only its source; the outcome of the check is not part of it.
 */
package uk.co.calvanex.system.event;

/**
 * An access check has been made.
 */
public class PermissionCalledEvent extends java.util.EventObject
{
    public PermissionCalledEvent(Object source)
    {
        super(source);
    }
}
