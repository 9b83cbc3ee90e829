package uk.co.calvanex.beanstore.cos.tranbase;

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
    }

    public TransactionReopenSession(IOperator operator)
    {
        setValue("operator", operator);
    }
}
