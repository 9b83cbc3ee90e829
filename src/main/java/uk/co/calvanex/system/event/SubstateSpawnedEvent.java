package uk.co.calvanex.system.event;

/**
 * TODO
 */
public class SubstateSpawnedEvent extends java.util.EventObject
{
    public SubstateSpawnedEvent(Object source)
    {
        super(source);
    }
}
