package uk.co.calvanex.stub.orderqueue;

import java.util.Hashtable;
import java.util.Vector;

import uk.co.calvanex.beanstore.hospitality.orderQueue.IOrderQueueManager;
import uk.co.calvanex.system.base.BasicSupport;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ITransaction;

/**
 * Stand-in for the restaurant's order queue server ("OrderQueueManager"): named queues
 * ("InsideQueue", ...) of the open orders that the order stations send it, listed by the
 * value of a field. No order station feeds this till's queues.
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
}
