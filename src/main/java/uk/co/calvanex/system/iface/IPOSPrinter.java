/*
 * Printer status: a health check that may be interactive, paper-low flags for each station, and an
 * empty flag for the receipt.
 */
package uk.co.calvanex.system.iface;

import uk.co.calvanex.system.error.PrinterException;

/**
 * The till printer (receipt, journal and slip stations).
 */
public interface IPOSPrinter
{
    public void checkHealth(boolean interactive) throws PrinterException;

    public boolean getReceiptEmpty();

    public boolean getReceiptNearEnd();

    public boolean getJournalNearEnd();

    public boolean getSlipNearEnd();
}
