/*
 * Holds only the event's type, fixed at construction, with no way to change it.
 */
package com.cytelin.v21.beanstore.svc.psi.event;

/**
 * An event of the POS control service (see IPCSEvent for the types).
 */
public class PCSEvent implements IPCSEvent
{
    private int eventType;

    public PCSEvent(int eventType)
    {
        this.eventType = eventType;
    }

    public int getEventType()
    {
        return eventType;
    }

    /**
     * Prints, for example, "PCSEvent 8" for a sign-off notice.
     */
    public String toString()
    {
        return "PCSEvent " + eventType;
    }
}
