package uk.co.calvanex.beanstore.floatEntry;

import uk.co.calvanex.beanstore.posbase.IOperator;
import uk.co.calvanex.beanstore.tranbase.TransactionSaleCommon;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransactionFloat extends TransactionSaleCommon
{
    private static final long serialVersionUID = 2L;


    public TransactionFloat()
    {
    }

    public TransactionFloat(IOperator a$operator)
    {
        setValue("operator", a$operator);
    }
}
