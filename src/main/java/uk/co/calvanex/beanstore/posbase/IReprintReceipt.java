/*
 * Declares one call that prints the receipt of a given sale transaction again.
 */
package uk.co.calvanex.beanstore.posbase;

/**
 * Prints a receipt again.
 */
public interface IReprintReceipt
{
    public void reprintReceipt(uk.co.calvanex.beanstore.tranbase.ITransactionSale transaction) throws uk.co.calvanex.system.error.PosException;
}
