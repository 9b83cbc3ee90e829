package uk.co.calvanex.stub.device;

import uk.co.calvanex.system.base.BasicSupport;
import uk.co.calvanex.system.device.IOutputDevice;
import uk.co.calvanex.system.iface.IData;

/**
 * Stand-in for the customer display (two-line pole display): logs what it would show.
 */
public class CustomerDisplayStandIn extends BasicSupport implements IOutputDevice
{
    public void print(String text, IData data)
    {
        log.logInfo("CUSTOMER DISPLAY: " + text.trim());
    }

    public void clear()
    {
    }
}
