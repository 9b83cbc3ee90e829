/*
 * Abstract refund post-void: a sale transaction whose constructor sets the inherited
 * transactionType to POST_VOID_REFUND, so each subclass instance starts with that type.
 */
package uk.co.calvanex.beanstore.postVoids;

import uk.co.calvanex.beanstore.posbase.ITransactionType;
import uk.co.calvanex.beanstore.tranbase.TransactionSale;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransactionRefundPostVoid extends TransactionSale implements ITransactionRefundPostVoid
{
    private static final long serialVersionUID = 2L;


    public TransactionRefundPostVoid()
    {
        transactionType = ITransactionType.POST_VOID_REFUND;
    }
}
