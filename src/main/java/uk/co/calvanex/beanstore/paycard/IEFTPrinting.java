/*
 * Declares the card-slip printing used during card payments. It covers the card details and slip
 * of a card tender, the transaction footer, ending a slip, and a failure flag. The caller reads
 * the flag after printing and clears it with resetPrintingFailed before the next slip.
 */
package uk.co.calvanex.beanstore.paycard;

/**
 * Prints the card payment details on the receipt.
 */
public interface IEFTPrinting
{
    public void doFooter(uk.co.calvanex.system.iface.ITransaction transaction, boolean copy);

    /** Prints the card details of the tender on the receipt. */
    public void printEFTDetails(uk.co.calvanex.beanstore.cardProcessing.ITenderPayCard tender, uk.co.calvanex.system.iface.ITransaction transaction, boolean refund);

    /** Prints the card slip (the store's copy with <code>storeFormat</code>). */
    public void printReceipt(uk.co.calvanex.beanstore.cardProcessing.ITenderPayCard tender, uk.co.calvanex.system.iface.ITransaction transaction, boolean copy, boolean refund, String storeFormat);

    public void endPrint();

    public boolean isPrintingFailed();

    public void resetPrintingFailed();
}
