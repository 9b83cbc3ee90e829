/*
 * A table order holds its sales, one found by a seat string, and its orders.
 */
package uk.co.calvanex.beanstore.tranbase;

import java.util.Vector;
/**
 * A hospitality (table) order.
 */
public interface ITransactionSaleDining extends ITransactionSale
{
    public Vector getOrders();
    public ITransactionSale getSale(String seat);
    public Vector getSales();
    public void setSales(Vector sales);
}
