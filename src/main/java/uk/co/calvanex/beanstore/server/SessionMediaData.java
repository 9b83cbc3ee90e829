/*
 * Holds one media total recorded against a session event, identified by media number and type plus
 * the event's sequence number and session id, with its value as a ScaledNumber.
 */
package uk.co.calvanex.beanstore.server;

import uk.co.calvanex.util.ScaledNumber;


/**
 * A SESSION_MEDIA row as posted from the till (the post classes fill it in flatten).
 */
public class SessionMediaData extends BasicData
{
    private static final long serialVersionUID = 1L;

    public short mediaMediaNumber;
    public short mediaMediaTypeMediaType;
    public ScaledNumber mediaValue;
    public short sessionEventSequenceNumber;
    public int sessionEventSessionSessionID;

    public String serverClass()
    {
        return "SessionMedia";
    }
}
