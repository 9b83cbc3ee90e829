package uk.co.calvanex.system.event;

/**
 * TODO
 */
public class PermissionCalledEvent extends java.util.EventObject
{
    public PermissionCalledEvent(Object source)
    {
        super(source);
    }
}
