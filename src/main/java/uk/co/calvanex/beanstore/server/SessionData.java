/*
 * Describes one till session: its int session id, start timestamp, till number, a BigDecimal
 * store-parameters id for the till, and any imbalance reason text.
 */
package uk.co.calvanex.beanstore.server;

import java.math.BigDecimal;
import uk.co.calvanex.util.LocalTimestamp;


/**
 * A SESSION row as posted from the till (the post classes fill it in flatten).
 */
public class SessionData extends BasicData
{
    private static final long serialVersionUID = 1L;

    public String imbalanceReason;
    public int sessionID;
    public LocalTimestamp startDate;
    public BigDecimal tillStoreParamsId;
    public String tillTillNumber;

    public String serverClass()
    {
        return "Session";
    }
}
