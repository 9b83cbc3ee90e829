/*
 * Sets the machine-start transactionType on construction; all of its fields and methods are
 * inherited from TransactionCommon.
 */
package uk.co.calvanex.beanstore.tranbase;

import uk.co.calvanex.beanstore.posbase.ITransactionType;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransactionMCStart extends TransactionCommon
{
    private static final long serialVersionUID = 2L;


    public TransactionMCStart()
    {
        transactionType = ITransactionType.MACHINE_START;
    }
}
