/*
 * Both constructors mark the transaction as a float. The second one also stores the given operator
 * as the named value "operator".
 */
package uk.co.calvanex.beanstore.floatEntry;

import uk.co.calvanex.beanstore.posbase.ITransactionType;
import uk.co.calvanex.beanstore.posbase.IOperator;
import uk.co.calvanex.beanstore.tranbase.TransactionSaleCommon;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransactionFloat extends TransactionSaleCommon
{
    /**
     * Changing this value makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = 2L;


    public TransactionFloat()
    {
        transactionType = ITransactionType.FLOAT;
    }

    public TransactionFloat(IOperator a$operator)
    {
        transactionType = ITransactionType.FLOAT;
        setValue("operator", a$operator);
    }
}
