package uk.co.calvanex.beanstore.paycard;

/**
 * Prints the card payment details on the receipt.
 */
public interface IEFTPrinting
{
    public void doFooter(uk.co.calvanex.system.iface.ITransaction transaction, boolean copy) throws uk.co.calvanex.system.error.PosException;

    public void endPrint() throws uk.co.calvanex.system.error.PosException;

    public boolean isPrintingFailed();

    public void resetPrintingFailed();
}
