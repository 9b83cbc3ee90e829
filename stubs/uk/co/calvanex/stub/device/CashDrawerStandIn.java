package uk.co.calvanex.stub.device;

import uk.co.calvanex.system.base.BasicSupport;
import uk.co.calvanex.system.engine.Input;
import uk.co.calvanex.system.error.DeviceException;
import uk.co.calvanex.system.iface.ICashDrawer;
import uk.co.calvanex.system.util.InputQueue;

/**
 * Stand-in for the cash drawer (JavaPOS CashDrawer): it logs each opening and reports the
 * drawer shut again after "closeAfter" milliseconds (default 3000), as a cashier would:
 * then, as the device's status event, input "CashDrawer" (value "closed") is queued.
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
        final long opened = openedAt = System.currentTimeMillis();
        log.logInfo("CASH DRAWER opened");
        Thread closer = new Thread("CashDrawerStandIn")
        {
            public void run()
            {
                try
                {
                    Thread.sleep(closeAfter);
                }
                catch (InterruptedException e)
                {
                    return;
                }
                if (opened == openedAt)
                {
                    log.logInfo("CASH DRAWER closed");
                    InputQueue.queueInput(new Input("CashDrawer", "closed", true, false));
                }
            }
        };
        closer.setDaemon(true);
        closer.start();
    }

    public void checkHealth() throws DeviceException
    {
    }

    public void checkHealth(boolean interactive) throws DeviceException
    {
    }
}
