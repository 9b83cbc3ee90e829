/*
 * Marks a transaction as reopening a session. Both constructors set the REOPEN_SESSION type, and
 * the second also stores the operator through the generic setValue path, because this class has no
 * field for it.
 */
package uk.co.calvanex.beanstore.cos.tranbase;

import uk.co.calvanex.beanstore.posbase.ITransactionType;
import uk.co.calvanex.beanstore.posbase.IOperator;
import uk.co.calvanex.beanstore.tranbase.TransactionSaleCommon;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransactionReopenSession extends TransactionSaleCommon
{
    private static final long serialVersionUID = 2L;


    public TransactionReopenSession()
    {
        transactionType = ITransactionType.REOPEN_SESSION;
    }

    public TransactionReopenSession(IOperator operator)
    {
        transactionType = ITransactionType.REOPEN_SESSION;
        setValue("operator", operator);
    }
}
