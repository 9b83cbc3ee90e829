/*
 * Marks a transaction as FOOTFALL and exposes its count, which is held as a string. Nothing here
 * sets the count, so it reads null unless a subclass assigns the protected field.
 */
package uk.co.calvanex.beanstore.cos.tranbase;

import uk.co.calvanex.beanstore.posbase.ITransactionType;
import uk.co.calvanex.beanstore.tranbase.TransactionSaleCommon;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransactionFootfall extends TransactionSaleCommon
{
    private static final long serialVersionUID = 2L;

    protected String count;

    public TransactionFootfall()
    {
        transactionType = ITransactionType.FOOTFALL;
    }

    public String getCount()
    {
        return count;
    }
}
