/*
 * A DeviceException for a printer station that can also print again. printData finds the engine of
 * the current thread's instance and prints the format only on the station this exception names as
 * its source.
 */
package uk.co.calvanex.system.error;

import uk.co.calvanex.system.engine.PosEngineFactory;
import uk.co.calvanex.system.factory2.InstanceThread;
import uk.co.calvanex.system.iface.ITransaction;

/**
 * An error of a printer station (paper out, cover open, ...; the code says which).
 */
public class PrinterException extends DeviceException
{
    private static final long serialVersionUID = 1L;

    public PrinterException(String deviceName, String message, int errorCode, Throwable detail)
    {
        super(deviceName, message, errorCode, detail);
    }

    /** Prints a format on the station that failed, once the operator has dealt with it. */
    public void printData(String format, ITransaction transaction, boolean refund) throws PrinterException
    {
        // Needs an instance registered for the current thread through InstanceThread. The station
        // passed is the device name this exception was created with.
        PosEngineFactory.findPosEngine(InstanceThread.currentInstance())
            .printSelectedDevices(format, transaction, refund, sourceName());
    }
}
