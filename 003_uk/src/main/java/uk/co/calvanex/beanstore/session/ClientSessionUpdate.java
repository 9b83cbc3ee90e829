/*
 * Updates the status of the most recent client session, taken from the support object registered
 * as "ClientSessionSupport", which initialize must fetch before doInteraction runs. The
 * sessionStatus property picks the status: "OPEN" maps to status code 1 and any other value maps
 * to code 3. The changed session is then written back through updateLastSession, and the
 * interaction always returns NOT_REQUIRED.
 */
package uk.co.calvanex.beanstore.session;

import uk.co.calvanex.beanstore.common.ISession;
import uk.co.calvanex.beanstore.posbase.PosPPI;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface.ITransaction;

public class ClientSessionUpdate extends PosPPI
{
    public static final int REQUIRED = 0;
    public static final int NOT_REQUIRED = 1;

    protected LastSessionSupport clientSessionSupport = null;

    protected String sessionStatus = "OPEN";

    public void initialize(IPosEngine posEngine)
        throws java.lang.Exception
    {
        super.initialize(posEngine);

        clientSessionSupport = (LastSessionSupport)
                        posEngine.getSupportObject("ClientSessionSupport");
    }

    public int doInteraction(IInput data, ITransaction txCtx)
        throws PosException
    {
        ISession session = clientSessionSupport.getLastSession();

        // The comparison is case-sensitive, so "open" selects code 3, and a null sessionStatus
        // throws NullPointerException here.
        if (getSessionStatus().equals("OPEN"))
        {
            session.setStatus(clientSessionSupport.getSessionStatus((short) 1));
        }
        else
        {
            session.setStatus(clientSessionSupport.getSessionStatus((short) 3));
        }

        clientSessionSupport.updateLastSession(session);

        return ClientSessionUpdate.NOT_REQUIRED;
    }

    public String getSessionStatus()
    {
        return sessionStatus;
    }

    public void setSessionStatus(String sessionStatus)
    {
        this.sessionStatus = sessionStatus;
    }
}
