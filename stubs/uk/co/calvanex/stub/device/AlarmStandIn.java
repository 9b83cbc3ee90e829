package uk.co.calvanex.stub.device;

import java.awt.Toolkit;

import uk.co.calvanex.beanstore.posbase.IAlarm;
import uk.co.calvanex.system.base.BasicSupport;

/**
 * Stand-in for the till's alarm (the beeper of the keyboard or printer): a beep of the
 * machine, logged.
 */
public class AlarmStandIn extends BasicSupport implements IAlarm
{
    public void shortAlarm()
    {
        log.logInfo("ALARM beep");
        try
        {
            Toolkit.getDefaultToolkit().beep();
        }
        catch (Throwable t)
        {
            // no sound device: the log says it
        }
    }
}
