package uk.co.calvanex.stub.orderqueue;

import java.util.Hashtable;
import java.util.Vector;

import uk.co.calvanex.beanstore.hospitality.orderQueue.IOrderQueueManager;
import uk.co.calvanex.system.base.BasicSupport;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ITransaction;

/**
 * Stand-in for the restaurant's order queue server ("OrderQueueManager"): named queues
 * ("InsideQueue", ...) of the open orders (checks) that the tills send it, listed by the
 * value of a field; an order taken back to a till leaves the queue.
 */
public class OrderQueueStandIn extends BasicSupport implements IOrderQueueManager
{
    private Hashtable queues = new Hashtable();

    public synchronized ITransaction[] listOrders(String queueName, String operatorCode, String field) throws PosException
    {
        Vector q = (Vector)queues.get(queueName);
        Vector found = new Vector();
        for (int i = 0; q != null && i < q.size(); i++)
        {
            ITransaction t = (ITransaction)q.elementAt(i);
            if (operatorCode == null || operatorCode.equals(t.getValue(field)))
                found.addElement(t);
        }
        ITransaction[] list = new ITransaction[found.size()];
        found.copyInto(list);
        return list;
    }

    public synchronized void addOrder(String queueName, ITransaction order) throws PosException
    {
        Vector q = (Vector)queues.get(queueName);
        if (q == null)
            queues.put(queueName, q = new Vector());
        removeOrder(queueName, order);
        q.addElement(order);
    }

    public synchronized void removeOrder(String queueName, ITransaction order) throws PosException
    {
        Vector q = (Vector)queues.get(queueName);
        for (int i = q == null ? -1 : q.size() - 1; i >= 0; i--)
            if (q.elementAt(i) == order)     // the same order (orders compare equal by value)
                q.removeElementAt(i);
    }
}
