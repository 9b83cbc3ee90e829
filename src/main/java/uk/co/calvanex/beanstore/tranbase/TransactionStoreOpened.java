/*
 * Sets the store-opened transactionType on construction; everything else is inherited unchanged
 * from TransactionCommon.
 */
package uk.co.calvanex.beanstore.tranbase;

import uk.co.calvanex.beanstore.posbase.ITransactionType;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransactionStoreOpened extends TransactionCommon
{
    private static final long serialVersionUID = 2L;


    public TransactionStoreOpened()
    {
        transactionType = ITransactionType.STORE_OPENED;
    }
}
