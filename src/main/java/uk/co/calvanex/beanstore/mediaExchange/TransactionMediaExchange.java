/*
 * Media exchange on TransactionSaleCommon with no fields of its own; both constructors stamp the
 * MEDIA_EXCHANGE type.
 */
package uk.co.calvanex.beanstore.mediaExchange;

import uk.co.calvanex.beanstore.posbase.ITransactionType;
import uk.co.calvanex.beanstore.posbase.IOperator;
import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.beanstore.tranbase.TransactionSaleCommon;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransactionMediaExchange extends TransactionSaleCommon
{
    private static final long serialVersionUID = 2L;


    public TransactionMediaExchange()
    {
        transactionType = ITransactionType.MEDIA_EXCHANGE;
    }

    /**
     * The operator goes through the inherited setValue by property name, while the reason is
     * written straight to the inherited field without it.
     */
    public TransactionMediaExchange(IOperator inOperator, IReason inReason)
    {
        transactionType = ITransactionType.MEDIA_EXCHANGE;
        setValue("operator", inOperator);
        this.reason = inReason;
    }
}
