/*
 * Opens the drawer through the "CashDrawer" support object when forced, or when the transaction
 * carries a "tendering" value.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ICashDrawer;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface.ITransaction;

/**
 * Opens the cash drawer at the end of a sale that went to tender, or always when forced
 * ("forceOpen", cleared once used). Returns 1.
 */
public class CashDrawerOpen extends PosPPI
{
    private boolean forceOpen;
    private ICashDrawer cashDrawer;

    public void initialize(IPosEngine posEngine) throws Exception
    {
        super.initialize(posEngine);
        cashDrawer = (ICashDrawer)posEngine.getSupportObject("CashDrawer");
    }

    public int doInteraction(IInput data, ITransaction transaction) throws PosException
    {
        if (forceOpen || (transaction != null && transaction.getValue("tendering") != null))
            cashDrawer.openDrawer();
        // The flag is cleared on every call, whether the drawer opened or not, so a forced open
        // applies only to the next interaction.
        forceOpen = false;
        return 1;
    }

    public void setForceOpen(boolean forceOpen)
    {
        this.forceOpen = forceOpen;
    }
}
