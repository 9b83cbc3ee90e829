/*
 * Marks a transaction as ending a session. Both constructors set the END_SESSION type; the second
 * also stores the operator through the generic setValue path, because this class has no field of
 * its own for it.
 */
package uk.co.calvanex.beanstore.cos.tranbase;

import uk.co.calvanex.beanstore.posbase.ITransactionType;
import uk.co.calvanex.beanstore.posbase.IOperator;
import uk.co.calvanex.beanstore.tranbase.TransactionSaleCommon;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransactionEndSession extends TransactionSaleCommon
{
    private static final long serialVersionUID = 2L;


    public TransactionEndSession()
    {
        transactionType = ITransactionType.END_SESSION;
    }

    public TransactionEndSession(IOperator _operator)
    {
        transactionType = ITransactionType.END_SESSION;
        setValue("operator", _operator);
    }
}
