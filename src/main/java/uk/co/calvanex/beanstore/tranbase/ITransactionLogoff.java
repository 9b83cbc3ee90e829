package uk.co.calvanex.beanstore.tranbase;

/**
 * An operator logoff transaction.
 */
public interface ITransactionLogoff extends ITransactionCommon
{
}
