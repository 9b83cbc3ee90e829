/*
 * Marks a transaction as a stock adjustment through the inherited transactionType, optionally with
 * the reason for it.
 */
package uk.co.calvanex.beanstore.tranbase;

import uk.co.calvanex.beanstore.posbase.ITransactionType;
import uk.co.calvanex.beanstore.posbase.IReason;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransactionStockAdjustment extends TransactionCommon
{
    private static final long serialVersionUID = 2L;


    public TransactionStockAdjustment()
    {
        transactionType = ITransactionType.STOCK_ADJUSTMENT;
    }

    public TransactionStockAdjustment(IReason reason)
    {
        transactionType = ITransactionType.STOCK_ADJUSTMENT;
        // reason is an inherited field assigned directly, so no change event fires for it.
        this.reason = reason;
    }
}
