package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.engine.server.HttpKeepaliveClient;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.ITransaction;

/**
 * Toggles the simulated offline state of the keep-alive client.
 */
public class SimulateOffline extends PosPPI {

    /**
     * Per instance and initially false, so the first call turns simulated offline on.
     */
    private boolean offline;

    /**
     * Switches simulated offline mode on or off.
     */
    public int doInteraction( IInput data, ITransaction transaction)
        throws PosException
    {
        // Each call flips the state and pushes it to the keep-alive client.
        offline = ! offline;
        HttpKeepaliveClient.setSimulatedOffLine(offline);
        return 1;
    }

    /** 
     * Returns the internal revision number
     *
     * @return  the internal revision number
     */
    public long getRevision()
    {
        return determineRevision("$Revision: 1$");
    }
}
