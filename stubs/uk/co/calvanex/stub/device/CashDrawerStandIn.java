package uk.co.calvanex.stub.device;

import uk.co.calvanex.system.base.BasicSupport;
import uk.co.calvanex.system.error.DeviceException;
import uk.co.calvanex.system.iface.ICashDrawer;

/**
 * Stand-in for the cash drawer (JavaPOS CashDrawer): it logs each opening and reports the
 * drawer shut again after "closeAfter" milliseconds (default 3000), as a cashier would.
 */
public class CashDrawerStandIn extends BasicSupport implements ICashDrawer
{
    private long openedAt;
    private long closeAfter = 3000;

    public void setCloseAfter(long closeAfter)
    {
        this.closeAfter = closeAfter;
    }

    public synchronized boolean isOpen()
    {
        return openedAt != 0 && System.currentTimeMillis() - openedAt < closeAfter;
    }

    public synchronized void openDrawer()
    {
        openedAt = System.currentTimeMillis();
        log.logInfo("CASH DRAWER opened");
    }

    public void checkHealth() throws DeviceException
    {
    }

    public void checkHealth(boolean interactive) throws DeviceException
    {
    }
}
