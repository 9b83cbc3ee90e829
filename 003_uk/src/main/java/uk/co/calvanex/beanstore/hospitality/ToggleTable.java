/*
 * Lets a combined dining order cycle its current table number through its child orders.
 * computeValue reports 10 when the transaction, or else the support object's current dining order,
 * has child orders, and 0 otherwise. doInteraction finds the child matching the transaction's
 * tableNumber and moves both the dining order and the transaction to the next child with a
 * different table number, wrapping round to the first.
 */
package uk.co.calvanex.beanstore.hospitality;

import java.util.Iterator;

import uk.co.calvanex.beanstore.posbase.PosPPI;
import uk.co.calvanex.beanstore.post.IPostFactory;
import uk.co.calvanex.beanstore.tranbase.ITransactionSale;
import uk.co.calvanex.beanstore.tranbase.ITransactionSaleDining;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface.ITransaction;

public class ToggleTable extends PosPPI
{
	protected IDiningOrderSupport diningSupport;
	protected IPostFactory postFactory;

	public void initialize(IPosEngine posEngine) throws Exception
	{
		super.initialize(posEngine);

		this.postFactory = (IPostFactory)posEngine.getSupportObject("PostFactory");
        this.diningSupport = (IDiningOrderSupport)posEngine.getSupportObject("DiningOrderSupport");
	}

    public int computeValue(String name, int chain, ITransaction transaction) throws PosException
	{
        // Parent transaction ?
		if (!(transaction instanceof ITransactionSaleDining) || ((ITransactionSaleDining)transaction).getOrders() == null)
        {
            // No orders
            transaction = diningSupport.getCurrentDiningOrder();
        }

        // transaction may be null here when the support object holds no current dining order,
        // which gives 0.
        if(transaction != null && ((ITransactionSaleDining)transaction).getOrders() != null)
        {
            return 10;
        }

		return 0;
	}

	public int doInteraction(IInput data, ITransaction transaction) throws PosException
	{
        ITransactionSaleDining diningOrder = null;
        ITransactionSale sale = null;
        int retval = 0;

        String seat = "";
        log.logInfo("Using existing sale to add to");

        // The combined order always comes from the support object, not from the transaction passed
        // in; only the transaction's tableNumber is read from it.
        diningOrder = diningSupport.getCurrentDiningOrder();

        String tableNum = (String)transaction.getValue("tableNumber");

        Iterator orders = diningOrder.getOrders().iterator();
            
        toggleOrdersLoop:
        while(orders.hasNext())
        {
            ITransactionSaleDining element = (ITransactionSaleDining)orders.next();
            if(element.getValue("tableNumber").equals(tableNum))
            {
                boolean notDone = true;
                        
                // move on to the next table, wrapping round to the start
                while(notDone)
                {
                    // Restarting the iterator wraps round, e.g. with children for tables 4, 7 and
                    // 9 and current table 9, the next table is 4.
                    if(!orders.hasNext())
                    {
                        orders = diningOrder.getOrders().iterator();
                    }

                    ITransactionSaleDining element2 = (ITransactionSaleDining)orders.next();
                    
                    // Children sharing the current table number are skipped; coming back to the
                    // matched child, as when it is the only table, ends the loop with the table
                    // unchanged.
                    if(!element2.getValue("tableNumber").equals(tableNum) || element2.equals(element))
                    {
                        diningOrder.setValue("tableNumber", element2.getValue("tableNumber"));
                        transaction.setValue("tableNumber", element2.getValue("tableNumber"));
                        
                        notDone = false;
                    }
                }
                
                // Only the first child with a matching table number is used; if none matches,
                // nothing changes.
                break toggleOrdersLoop;        
            }
        }
        
		// Returns 0 whether or not the table changed.
		return retval;
	}
	
	public long getRevision()
	{
		return determineRevision("$Revision: 1$");
	}

}
