/*
 * Gates a combined-tables step on the dining order that the order support reports as current:
 * computeValue returns 0 when that order exists and its getOrders() is non-null, and otherwise
 * returns the caller's state unchanged, while doInteraction does nothing and returns 0.
 */
package uk.co.calvanex.beanstore.hospitality;

import uk.co.calvanex.beanstore.posbase.PosPPI;
import uk.co.calvanex.beanstore.post.IPostFactory;
import uk.co.calvanex.beanstore.tranbase.ITransactionSale;
import uk.co.calvanex.beanstore.tranbase.ITransactionSaleDining;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface.ITransaction;

public class CheckCombinedTables extends PosPPI {

	protected IDiningOrderSupport diningSupport = null;
	protected IPostFactory postFactory;
	protected String action = "SEAT";

	public void initialize(IPosEngine posEngine) throws Exception {
		super.initialize(posEngine);
		postFactory = (IPostFactory)posEngine.getSupportObject("PostFactory");
		// computeValue dereferences diningSupport, so initialize must run before it.
		diningSupport = (IDiningOrderSupport)posEngine.getSupportObject("DiningOrderSupport");
	}

	public int computeValue(String testName, int state, ITransaction trans) throws PosException {
		ITransactionSaleDining currentOrder = null;
		ITransactionSale sale = null;
		int retval = 0;
		String seat = "";

		log.logInfo("Using existing sale to add to");
		currentOrder = diningSupport.getCurrentDiningOrder();
		sale = (ITransactionSale)trans;

		// Both fall-through branches echo the incoming state, so state 7 with no current order, or
		// with getOrders() null, returns 7.
		if (currentOrder != null){
			if (currentOrder.getOrders() != null)
				return 0;
			else
				return state;
		} else{
			return state;
		}
	}

	public int doInteraction(IInput data, ITransaction trans) throws PosException {
		return 0;
	}

}
