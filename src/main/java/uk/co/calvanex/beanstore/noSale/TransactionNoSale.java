/*
 * Holds the state of a no-sale transaction. Both constructors mark it NO_SALE. The two-argument
 * form also stores the operator under the value "operator" and the reason in the inherited field,
 * while the no-argument form leaves both unset.
 */
package uk.co.calvanex.beanstore.noSale;

import uk.co.calvanex.beanstore.posbase.ITransactionType;
import uk.co.calvanex.beanstore.posbase.IOperator;
import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.beanstore.tranbase.TransactionSaleCommon;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransactionNoSale extends TransactionSaleCommon
{
    private static final long serialVersionUID = 2L;


    public TransactionNoSale()
    {
        transactionType = ITransactionType.NO_SALE;
    }

    public TransactionNoSale(IOperator operator, IReason reason)
    {
        transactionType = ITransactionType.NO_SALE;
        setValue("operator", operator);
        this.reason = reason;
    }
}
