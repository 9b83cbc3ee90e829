/*
 * Holds a retail transaction event's type and its line, both fixed at construction with no
 * setters.
 */
package com.cytelin.v21.beanstore.svc.psi.event;

import uk.co.calvanex.system.iface.ITransLine;

/**
 * An event of the retail transaction service (see IRTSEvent for the types).
 */
public class RTSEvent implements IRTSEvent
{
    private int eventType;
    private ITransLine transLine;

    public RTSEvent(int eventType, ITransLine transLine)
    {
        this.eventType = eventType;
        this.transLine = transLine;
    }

    public int getEventType()
    {
        return eventType;
    }

    public ITransLine getTransLine()
    {
        return transLine;
    }

    /**
     * Prints the line through its own toString, for example "RTSEvent 1" followed by the line; a
     * null line prints as null.
     */
    public String toString()
    {
        return "RTSEvent " + eventType + " " + transLine;
    }
}
