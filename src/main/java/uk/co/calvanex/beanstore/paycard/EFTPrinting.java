/*
 * Prints card slips through the engine's selected-devices printing and keeps a failure flag.
 * Before each print it checks whether the Printer support reports the receipt as empty. The flag
 * only ever turns on and stays set until resetPrintingFailed, so a caller checks isPrintingFailed
 * after a whole slip. printEFTDetails cuts the slip itself, while printReceipt and doFooter leave
 * endPrint to the caller.
 */
package uk.co.calvanex.beanstore.paycard;

import uk.co.calvanex.beanstore.cardProcessing.ITenderPayCard;
import uk.co.calvanex.system.base.PosSupport;
import uk.co.calvanex.system.device.IOutputDevice;
import uk.co.calvanex.system.iface.IPOSPrinter;
import uk.co.calvanex.system.iface.ITransaction;

/**
 * Prints the card slips ("EFTPrinting") on the receipt printer (<code>devices</code>, default
 * "Receipt,Journal"): the customer's card details (format "EFTDetails", "EFTDetailsRefund")
 * and the store copy the customer signs (its format given, footer "EFTFooter"), each cut off.
 * Printing failed when the receipt station has no paper.
 */
public class EFTPrinting extends PosSupport implements IEFTPrinting
{
    private String devices = "Receipt,Journal";
    private boolean printingFailed;

    public void setDevices(String devices)
    {
        this.devices = devices;
    }

    public void printEFTDetails(ITenderPayCard tender, ITransaction transaction, boolean refund)
    {
        print("EFTDetails", tender, refund);
        endPrint();
    }

    public void printReceipt(ITenderPayCard tender, ITransaction transaction, boolean copy, boolean refund, String storeFormat)
    {
        // The customer's copy uses the EFTDetails format; the store's copy uses the format the
        // caller passes.
        print(copy ? "EFTDetails" : storeFormat, tender, refund);
    }

    public void doFooter(ITransaction transaction, boolean copy)
    {
        print("EFTFooter", transaction, false);
    }

    /** Cuts the slip off. */
    public void endPrint()
    {
        try
        {
            ((IOutputDevice)posEngine.getSupportObject("Receipt")).clear();
        }
        catch (Exception e)
        {
            // A missing receipt device is only logged, and the slip is then not cut.
            log.logError(getName() + " <endPrint> no receipt printer", e);
        }
    }

    private void print(String format, uk.co.calvanex.system.iface.IData data, boolean refund)
    {
        try
        {
            printingFailed |= ((IPOSPrinter)posEngine.getSupportObject("Printer")).getReceiptEmpty();
        }
        catch (Exception e)
        {
            // A missing printer counts as a failure, but the text is still sent to the devices
            // below.
            printingFailed = true;
        }
        posEngine.printSelectedDevices(format, data, refund, devices);
    }

    public boolean isPrintingFailed()
    {
        return printingFailed;
    }

    public void resetPrintingFailed()
    {
        printingFailed = false;
    }
}
