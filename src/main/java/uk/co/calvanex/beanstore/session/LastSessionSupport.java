/*
 * Gives the till's steps the last cash session of the current till and session status rows. It
 * works through the SessionLookup and SessionStatusLookup support objects that initialize fetches
 * from the engine. initialize must run before any other method, because both lookups are null
 * until then. updateLastSession writes a changed session back through the same session lookup.
 */
package uk.co.calvanex.beanstore.session;

import uk.co.calvanex.beanstore.common.ISession;
import uk.co.calvanex.beanstore.common.ISessionLookup;
import uk.co.calvanex.beanstore.common.ISessionStatus;
import uk.co.calvanex.beanstore.common.ISessionStatusLookup;
import uk.co.calvanex.beanstore.posbase.ITill;
import uk.co.calvanex.system.base.PosSupport;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IPosEngine;

/**
 * The last cash session of this till (the highest session id) and its status.
 */
public class LastSessionSupport extends PosSupport
{
    private ISessionLookup sessionLookup;
    private ISessionStatusLookup sessionStatusLookup;

    public void initialize(IPosEngine posEngine) throws Exception
    {
        super.initialize(posEngine);
        sessionLookup = (ISessionLookup)posEngine.getSupportObject("SessionLookup");
        sessionStatusLookup = (ISessionStatusLookup)posEngine.getSupportObject("SessionStatusLookup");
    }

    public ISession getLastSession() throws PosException
    {
        // The till comes from the app data on every call, so a change of till there is picked up
        // without a new initialize.
        ITill till = (ITill)posEngine.getAppData().getValue("till");
        ISession last = null;
        ISession[] all = sessionLookup.fetchAll();
        // Scans every session. With no till in the app data all sessions count; otherwise only
        // those whose till number equals this till's. The strictly highest session id wins, so ids
        // 3, 7, 5 give 7, and on equal ids the first one stays. A null or empty fetch returns
        // null.
        for (int i = 0; all != null && i < all.length; i++)
            if ((till == null || (all[i].getTill() != null && till.getTillNumber().equals(all[i].getTill().getTillNumber())))
                && (last == null || all[i].getSessionID() > last.getSessionID()))
                last = all[i];
        return last;
    }

    public ISessionStatus getSessionStatus(short statusCode) throws PosException
    {
        return sessionStatusLookup.fetchEqual(statusCode);
    }

    public void updateLastSession(ISession session) throws PosException
    {
        sessionLookup.update(session);
    }
}
