/*
 * Marks a transaction as opening a cash session: the constructor sets its type to OPEN_SESSION and
 * adds no other property to TransactionCommon.
 */
package uk.co.calvanex.beanstore.session;

import uk.co.calvanex.beanstore.posbase.ITransactionType;
import uk.co.calvanex.beanstore.tranbase.TransactionCommon;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransactionOpenSession extends TransactionCommon
{
    private static final long serialVersionUID = 2L;


    public TransactionOpenSession()
    {
        transactionType = ITransactionType.OPEN_SESSION;
    }
}
