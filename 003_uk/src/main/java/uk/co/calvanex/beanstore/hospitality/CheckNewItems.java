/*
 * Moves sale item lines that the current dining order lacks into that order. doInteraction adds
 * them, records their seats under the order's addToSeat value and remembers the order in a field;
 * computeValue returns 0 while that order stays current or while new lines exist, and 10 when
 * every sale line is already held.
 */
package uk.co.calvanex.beanstore.hospitality;

import java.util.Enumeration;
import java.util.Vector;

import uk.co.calvanex.beanstore.posbase.PosPPI;
import uk.co.calvanex.beanstore.post.IPostFactory;
import uk.co.calvanex.beanstore.tranbase.ITransLineSaleDining;
import uk.co.calvanex.beanstore.tranbase.ITransactionSale;
import uk.co.calvanex.beanstore.tranbase.ITransactionSaleDining;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;

public class CheckNewItems extends PosPPI {

	protected IDiningOrderSupport diningSupport = null;
	protected IPostFactory postFactory;
	protected String action = "SEAT";
	/**
	 * Order that last received new items; computeValue clears it once a different order becomes
	 * current.
	 */
	ITransactionSaleDining currentOrder = null;

	public void initialize(IPosEngine posEngine) throws Exception {
		super.initialize(posEngine);
		postFactory = (IPostFactory)posEngine.getSupportObject("PostFactory");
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

		if (this.currentOrder != null){
			if (this.currentOrder.equals(currentOrder)){
				return 0;
			}

			// Another order is current now; forget the one items were last added to
			this.currentOrder = null;
		}

		if (currentOrder == null){
			return 0;
		}

		Vector items = currentOrder.getItemLines(true);
		Vector currentItems = sale.getItemLines(false);
		boolean newItemFound = false;

		// With the order holding lines A and B, a sale of A and B returns 10, a sale of A, B and C
		// returns 0, and an empty sale returns 10.
		for (Enumeration enumeration = currentItems.elements();enumeration.hasMoreElements();){
			ITransLine saleItem = (ITransLine)enumeration.nextElement();
			if (!items.contains(saleItem)){
				return 0;
			}
		}

		return 10;

	}

	public int doInteraction(IInput data, ITransaction trans) throws PosException {
		ITransactionSaleDining currentOrder = null;
		ITransactionSale sale = null;
		int retval = 0;
		String seat = "";

		log.logInfo("Using existing sale to add to");
		currentOrder = diningSupport.getCurrentDiningOrder();

		if (currentOrder != null){
			sale = (ITransactionSale)trans;
			Vector items = currentOrder.getItemLines(true);
			Vector currentItems = sale.getItemLines(false);
			boolean newItemFound = false;

			Vector newItems = new Vector();

			for (Enumeration enumeration = currentItems.elements();enumeration.hasMoreElements();){
				ITransLine saleItem = (ITransLine)enumeration.nextElement();
				if (!items.contains(saleItem)){
					newItems.add(saleItem);

					if (currentOrder != null && saleItem instanceof ITransLineSaleDining){
						Object o = currentOrder.getValue("addToSeat");
						// When the order has no addToSeat value a fresh Vector is made, and
						// setValue stores it so later lines add to the same list.
						if (o == null) o = new Vector();

						// Seat numbers are kept as strings without repeats, so two new lines at
						// seat 3 leave one "3".
						if (!((Vector)o).contains(String.valueOf(((ITransLineSaleDining)saleItem).getSeatNumber()))){
							((Vector)o).add(String.valueOf(((ITransLineSaleDining)saleItem).getSeatNumber()));
						}
						currentOrder.setValue("addToSeat",o);
					}


				}
			}
			if (newItems.size() > 0){

				currentOrder.add(newItems);
				// Remembering the order makes computeValue return 0 while it remains current.
				this.currentOrder = currentOrder;

				return 1;

			}

			return 0;

		} else{
			return 0;
		}
	}

}
