/*
 * Declares a contract over named queues. Listing takes a queue name, an operator code and a field
 * and returns an array of transactions, while adding and removing each take one order; every call
 * may throw PosException.
 */
package uk.co.calvanex.beanstore.hospitality.orderQueue;

/**
 * A queue of open orders (checks).
 */
public interface IOrderQueueManager
{
    public uk.co.calvanex.system.iface.ITransaction[] listOrders(String queueName, String operatorCode, String field) throws uk.co.calvanex.system.error.PosException;

    public void addOrder(String queueName, uk.co.calvanex.system.iface.ITransaction order) throws uk.co.calvanex.system.error.PosException;

    public void removeOrder(String queueName, uk.co.calvanex.system.iface.ITransaction order) throws uk.co.calvanex.system.error.PosException;
}
