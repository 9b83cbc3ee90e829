/*
 * A cash session record that a session lookup holds and turns into the server's SESSION row.
 * Subclasses supply the data and clone.
 */
package uk.co.calvanex.beanstore.db;

import uk.co.calvanex.beanstore.common.ISession;
import uk.co.calvanex.system.base.server.ILookupDataEx;

/**
 * A cash session record as a session lookup holds it; {@link #toServerData(int)} makes
 * the SESSION row that the server stores and publishes.
 */
public abstract class SessionData implements ISession, ILookupDataEx
{
    public abstract Object clone();

    /**
     * Copies the id, start date and imbalance reason into a new row tagged with the given action.
     * The till number is filled only when a till is present, and the store params id only when
     * that till also has store params. Otherwise those row fields keep their defaults.
     */
    public Object toServerData(int status)
    {
        uk.co.calvanex.beanstore.server.SessionData row = new uk.co.calvanex.beanstore.server.SessionData();
        row._action = status;
        row.sessionID = getSessionID();
        row.startDate = getStartDate();
        row.imbalanceReason = getImbalanceReason();
        if (getTill() != null)
        {
            row.tillTillNumber = getTill().getTillNumber();
            if (getTill().getStoreParams() != null)
                row.tillStoreParamsId = getTill().getStoreParams().getId();
        }
        return row;
    }
}
