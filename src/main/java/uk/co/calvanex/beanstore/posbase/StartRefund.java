/*
 * Replaces an empty or posted transaction with a new refund transaction that is preset for taking
 * items back.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.ITransaction;

/**
 * Starts a refund: the next transaction is a refund in the till's refund mode (appState 2, as
 * SaleByPlu, LineQuantity and the tenders read it from the transaction), so that its items are
 * taken back (quantity -1, or the quantity keyed, negated); the mode ends with the transaction.
 * Returns 1, or 0 while a sale is open.
 */
public class StartRefund extends PosPPI
{
    public int doInteraction(IInput data, ITransaction transaction) throws PosException
    {
        // With warn set, an open sale shows TransactionInProgress and nothing changes.
        if (!checkEmptyTransaction(transaction, true))
            return 0;
        ITransaction refund = postFactory.newTransactionRefund();
        // Both values are set on the refund before it is handed to the engine.
        refund.setValue("appState", Integer.valueOf(2));
        refund.setValue("currentLineQuantity", Double.valueOf(-1));
        // The empty or posted transaction is discarded first, so the refund becomes the engine's
        // transaction.
        posEngine.destroyTransaction();
        posEngine.addTransaction(refund);
        return 1;
    }
}
