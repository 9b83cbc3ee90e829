/*
 * Interaction that drops the engine's current transaction and then prints ClearEJ to the EJ device
 * alone.
 */
package uk.co.calvanex.beanstore.salesCapture;

import uk.co.calvanex.beanstore.posbase.PosPPI;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.ITransaction;

/**
 * Cancels a sales capture (Esc in its state): the captured sale is dropped unposted and its
 * lines leave the EJ. Returns 1.
 */
public class CancelSalesCapture extends PosPPI
{
    public int doInteraction(IInput data, ITransaction transaction) throws PosException
    {
        posEngine.destroyTransaction();
        posEngine.printSelectedDevices("ClearEJ", null, false, "EJ");
        // Returned whatever the print does, because nothing from printSelectedDevices is checked.
        return 1;
    }
}
