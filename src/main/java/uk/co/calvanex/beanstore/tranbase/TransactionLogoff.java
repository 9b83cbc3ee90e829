/*
 * Sets the logoff transactionType on construction and declares ITransactionLogoff, leaving any of
 * its methods to TransactionCommon or to the concrete subclass.
 */
package uk.co.calvanex.beanstore.tranbase;

import uk.co.calvanex.beanstore.posbase.ITransactionType;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransactionLogoff extends TransactionCommon implements ITransactionLogoff
{
    private static final long serialVersionUID = 2L;


    public TransactionLogoff()
    {
        transactionType = ITransactionType.LOGOFF;
    }
}
