/*
 * Picks cash sessions out of the full list from the "SessionLookup" support object, matching on
 * status and till. initialize must run first, because it fetches that lookup and both queries
 * dereference it. Each query scans every session that fetchAll returns.
 */
package uk.co.calvanex.beanstore.common;

import java.util.Vector;

import uk.co.calvanex.beanstore.posbase.IOperator;
import uk.co.calvanex.beanstore.posbase.ITill;
import uk.co.calvanex.system.base.PosSupport;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IPosEngine;

/**
 * The "SessionSupport" support object: the cash sessions of this till by status
 * (1 open, 3 closed, ...) from the session records.
 */
public class SessionSupport extends PosSupport implements ISessionSupport
{
    private ISessionLookup sessionLookup;

    public void initialize(IPosEngine posEngine) throws Exception
    {
        super.initialize(posEngine);
        sessionLookup = (ISessionLookup)posEngine.getSupportObject("SessionLookup");
    }

    /** The status code of a session: its status record's (the key column may lag behind it). */
    private static short status(ISession s)
    {
        // Example: a session whose status record says 3 counts as closed even if its key column
        // still holds 1. With no status record, the key is used.
        return s.getStatus() != null ? s.getStatus().getStatusCode() : s.getSessionStatusKey();
    }

    private boolean thisTill(ISession s, ITill till)
    {
        // A null till matches every session. A session with no till never matches a given till.
        // Till numbers are compared with equals.
        return till == null || (s.getTill() != null && till.getTillNumber().equals(s.getTill().getTillNumber()));
    }

    /** The open session of the till (of the operator, if given), or null. */
    public ISession getCurrentSession(ITill till, IOperator operator) throws PosException
    {
        // The first matching session in fetch order is returned. A null array or no match gives
        // null. With a null operator, any operator's open session on the till qualifies.
        ISession[] all = sessionLookup.fetchAll();
        for (int i = 0; all != null && i < all.length; i++)
            if (status(all[i]) == 1 && thisTill(all[i], till) && (operator == null
                || (all[i].getOperator() != null && operator.getOperatorCode().equals(all[i].getOperator().getOperatorCode()))))
                return all[i];
        return null;
    }

    /** The sessions of this till (of any till with <code>allTills</code>) in one of the statuses. */
    public Vector getSessionsForStatus(short[] statuses, boolean allTills) throws PosException
    {
        // The till comes from the application data under "till". If that is absent, the null till
        // makes the filter cover all tills.
        ITill till = allTills ? null : (ITill)posEngine.getAppData().getValue("till");
        Vector found = new Vector();
        ISession[] all = sessionLookup.fetchAll();
        // A session is added once for each matching entry, so a status listed twice in statuses
        // adds the same session twice. No match gives an empty Vector, never null.
        for (int i = 0; all != null && i < all.length; i++)
            for (int j = 0; j < statuses.length; j++)
                if (status(all[i]) == statuses[j] && thisTill(all[i], till))
                    found.addElement(all[i]);
        return found;
    }
}
