/*
 * A sale-style transaction for tip reporting that keeps TransactionSaleCommon's lines and totals
 * and sets no transactionType of its own.
 */
package uk.co.calvanex.beanstore.tranbase;

import uk.co.calvanex.beanstore.posbase.IOperator;
import uk.co.calvanex.beanstore.posbase.IReason;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransactionTipReport extends TransactionSaleCommon
{
    private static final long serialVersionUID = 2L;


    public TransactionTipReport()
    {
    }

    public TransactionTipReport(IOperator operator, IReason reason)
    {
        setValue("operator", operator);
        // reason is assigned straight to the inherited field, without a change event, while the
        // operator goes through setValue.
        this.reason = reason;
    }
}
