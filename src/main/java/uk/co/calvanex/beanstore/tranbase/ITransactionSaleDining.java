package uk.co.calvanex.beanstore.tranbase;

/**
 * A hospitality (table) order.
 */
public interface ITransactionSaleDining extends ITransactionSale
{
}
