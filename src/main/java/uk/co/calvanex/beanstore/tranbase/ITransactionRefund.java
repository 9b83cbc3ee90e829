package uk.co.calvanex.beanstore.tranbase;

/**
 * A refund transaction.
 */
public interface ITransactionRefund extends ITransactionSale
{
}
