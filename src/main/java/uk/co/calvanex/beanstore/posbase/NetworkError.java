/*
 * A PosPPI step that warns the operator with a message box when the engine's system data says the
 * server is not alive.
 */
package uk.co.calvanex.beanstore.posbase;

import java.util.Vector;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.IMessageBox;
import uk.co.calvanex.system.iface.ITransaction;

/**
 * Tells the operator that the central server does not answer; the receipts of sales
 * ended while it was down wait in {@link #reprintVector} to be printed again.
 */
public class NetworkError extends PosPPI
{
    /** Sales whose receipt is to be reprinted once the till is back online. */
    protected static Vector reprintVector = new Vector();

    public int doInteraction(IInput data, ITransaction transaction) throws PosException
    {
        if (!posEngine.getSystemData().isServerAlive())
            messageBox.showMessage("TillOffLine", "Warning", IMessageBox.OK);
        // The result is 1 whether or not the warning was shown.
        return 1;
    }
}
