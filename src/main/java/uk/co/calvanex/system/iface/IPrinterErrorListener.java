/*
 * One callback per printer error, carrying the PrinterException itself rather than rethrowing it.
 */
package uk.co.calvanex.system.iface;

import uk.co.calvanex.system.error.PrinterException;

/**
 * Told of each error of the slip printer while it prints for the listener.
 */
public interface IPrinterErrorListener
{
    public void printerError(PrinterException e);
}
