/*
 * Cancels a layaway as a TransactionSale and holds the layaway account and refund as strings read
 * through getters; it does not implement ITransactionLayaway.
 */
package uk.co.calvanex.beanstore.layaway;

import uk.co.calvanex.beanstore.posbase.ITransactionType;
import uk.co.calvanex.beanstore.tranbase.TransactionSale;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransactionLayawayCancel extends TransactionSale
{
    private static final long serialVersionUID = 2L;

    protected String layawayAccount;
    protected String refund;

    public TransactionLayawayCancel()
    {
        // The type is fixed to LAYAWAY_CANCEL at construction.
        transactionType = ITransactionType.LAYAWAY_CANCEL;
    }

    public String getLayawayAccount()
    {
        return layawayAccount;
    }

    public String getRefund()
    {
        return refund;
    }
}
