/*
 * Adds nothing to TransactionSaleCommon: it inherits the lines, the totals and the transactionType
 * as they are.
 */
package uk.co.calvanex.beanstore.tranbase;


/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransactionTipReportPostVoid extends TransactionSaleCommon
{
    private static final long serialVersionUID = 2L;


    public TransactionTipReportPostVoid()
    {
    }
}
