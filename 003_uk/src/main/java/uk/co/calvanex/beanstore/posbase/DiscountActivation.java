package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.beanstore.tranbase.ITransactionSale;
import uk.co.calvanex.beanstore.tranbase.ITransactionSaleDining;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface.ITransaction;

/**
 * This class is a simple guard that allows discounts only on non-dining
 * sale transactions that have item lines.
 */
public class DiscountActivation extends PosPPI {
	@Override
	public void initialize(IPosEngine posEngine) throws Exception {
		super.initialize(posEngine);
	}

	/**
	 * Dining is tested first, so a dining transaction that is also an ITransactionSale still
	 * returns 0.
	 */
	public int computeValue(String name, int chain, ITransaction transaction) throws PosException {
		// Check that the transaction is at least a sale and then the transaction by definition must be an item
		// capable one.
		if (transaction instanceof ITransactionSaleDining) {
			// Dining transactions are excluded.
			return 0;
		}
		else if (transaction instanceof ITransactionSale) {
			// Check that the transaction is not empty of savable items.
			if (((ITransactionSale)transaction).getItemLines().size() == 0) {
				// A sale with no item lines returns 0, like every non-sale transaction.
				return 0;
			}
		
			return 10;
		}
		else {
			return 0;
		}
	}
}
