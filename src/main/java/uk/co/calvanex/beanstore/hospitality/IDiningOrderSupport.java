/*
 * Declares a get and set pair around one current dining order, plus calls that swap a sale into
 * use and report success as a boolean, build sub-sales from an order (which may throw
 * PosException), and merge two orders into one returned order.
 */
package uk.co.calvanex.beanstore.hospitality;

/**
 * Keeps the dining order of the current table.
 */
public interface IDiningOrderSupport
{
    public uk.co.calvanex.beanstore.tranbase.ITransactionSaleDining getCurrentDiningOrder();

    public void setCurrentDiningOrder(uk.co.calvanex.beanstore.tranbase.ITransactionSaleDining order);

    public boolean swapInTransaction(uk.co.calvanex.beanstore.tranbase.ITransactionSale sale, boolean addToEngine);

    public void baseCreateSubSales(uk.co.calvanex.beanstore.tranbase.ITransactionSaleDining order, boolean keepSaleRef) throws uk.co.calvanex.system.error.PosException;

    public uk.co.calvanex.beanstore.tranbase.ITransactionSaleDining mergeOrders(uk.co.calvanex.beanstore.tranbase.ITransactionSaleDining order1, uk.co.calvanex.beanstore.tranbase.ITransactionSaleDining order2);
}
