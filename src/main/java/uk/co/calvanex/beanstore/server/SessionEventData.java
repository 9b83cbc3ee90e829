/*
 * Records one event in a till session, numbered by a short sequence number within the int
 * sessionID, with the event type, time, operator, reason code and collection date and reference.
 */
package uk.co.calvanex.beanstore.server;

import uk.co.calvanex.util.LocalTimestamp;


/**
 * A SESSION_EVENT row as posted from the till (the post classes fill it in flatten).
 */
public class SessionEventData extends BasicData
{
    private static final long serialVersionUID = 1L;

    public LocalTimestamp collectionDate;
    public String collectionReference;
    public LocalTimestamp eventDateTime;
    public String eventOperatorOperatorCode;
    public String eventType;
    public String reasonReasonCode;
    public String reference;
    public short sequenceNumber;
    public int sessionID;

    public String serverClass()
    {
        return "SessionEvent";
    }
}
