/*
 * Reprints a sale's receipt on the Receipt device as a duplicate heading, then the transaction's
 * own lines, then a footer, in that order.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.beanstore.tranbase.ITransactionSale;
import uk.co.calvanex.beanstore.tranbase.TransactionCommon;
import uk.co.calvanex.system.base.PosSupport;
import uk.co.calvanex.system.error.PosException;

/**
 * The "ReprintReceipt" support object: prints a transaction's receipt again on the "Receipt"
 * device, marked as a duplicate (format "DuplicateReceipt").
 */
public class ReprintReceipt extends PosSupport implements IReprintReceipt
{
    public void reprintReceipt(ITransactionSale transaction) throws PosException
    {
        posEngine.printSelectedDevices("DuplicateReceipt", transaction, false, "Receipt");
        // Only a TransactionCommon can print its own lines; any other sale gets just the heading
        // and footer.
        if (transaction instanceof TransactionCommon)
            ((TransactionCommon)transaction).printSelf("Receipt", true);
        posEngine.printSelectedDevices("ReceiptFooter", transaction, false, "Receipt");
    }
}
