/*
 * Only sets transactionType in its constructor; all other state and behaviour is
 * TransactionCommon's.
 */
package uk.co.calvanex.beanstore.tranbase;

/**
 * Base of the persistable Z read (end-of-day till read, transaction type 6).
 */
public abstract class TransactionZRead extends TransactionCommon
{
    private static final long serialVersionUID = 2L;

    public TransactionZRead()
    {
        transactionType = 6;
    }
}
