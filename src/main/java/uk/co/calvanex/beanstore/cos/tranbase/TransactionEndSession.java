package uk.co.calvanex.beanstore.cos.tranbase;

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
    }

    public TransactionEndSession(IOperator _operator)
    {
        setValue("operator", _operator);
    }
}
