package uk.co.calvanex.beanstore.session;

import java.util.Iterator;
import java.util.Vector;

import uk.co.calvanex.beanstore.common.ISession;
import uk.co.calvanex.beanstore.common.SessionSupport;
import uk.co.calvanex.beanstore.posbase.ITill;
import uk.co.calvanex.beanstore.posbase.PosPPI;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface.ITransaction;

/**
 * Routing step that returns a branch number from the count of sessions in status 1 and, when
 * several are open, from how many of their tills have a drawer.
 */
public class CheckOpenSessions extends PosPPI
{
    protected SessionSupport sessionSupport = null;

    public void initialize(IPosEngine posEngine)
        throws java.lang.Exception
    {
        super.initialize(posEngine);
        sessionSupport =
            (SessionSupport)posEngine.getSupportObject("SessionSupport");
    }

    /**
     * Return an appropriate type depending on the number of open sessions:
     * no sessions - 0,
     * one session - 1,
     * more than one - the number of those sessions whose till has a
     *    drawer, capped at 2.
     */
    public int doInteraction(IInput data, ITransaction transaction)
      throws PosException
    {
        debug(1, "NewSession");

        short[] status = { 1 };
        Vector session = sessionSupport.getSessionsForStatus(status, false);
        if (session.size() == 0)
        {
            return 0; // No session open currently, please continue on.
        }
        if (session.size() == 1)
        {
            return 1; // just one session open, route forward stating that.
        }

        // A session with no till counts as having no drawer.
        int numDrawers = 0;
        Iterator iter = session.iterator();
        while (iter.hasNext())
        {
            ISession element = (ISession)iter.next();
            ITill till = element.getTill();

            if (till != null && till.getHasDrawer())
                numDrawers += 1;
        }

        // The result is 0, 1 or 2. With several sessions and fewer than two drawers, it returns
        // the same 0 or 1 as the no-session and single-session cases.
        return numDrawers >= 2 ? 2 : numDrawers;
    }

    public long getRevision()
    {
        return determineRevision("$Revision: 1$");
    }
}
