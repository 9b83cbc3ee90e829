package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.beanstore.tranbase.ITransactionSale;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.ITransaction;

/**
 * This class checks whether the transaction can be suspended or recalled.
 * An empty transaction leads to a recall, a sale transaction may be
 * suspended.
 */
public class CanSuspendOrRecall extends PosPPI {

	public int doInteraction(IInput data, ITransaction transaction) throws PosException{
		// If the transaction has items then you can suspend it.
		if (checkEmptyTransaction(transaction, false)) {
			// The empty check comes first, so an empty sale returns 2 rather than 1.
			return 2; // Recall instead. 
		}
		else if (transaction instanceof ITransactionSale) {
			// It is valid in this context to recall or suspend so return
			// next status in usual fashion.
			return 1;
		}
	
		// A transaction that is neither empty nor a sale returns 0.
		return 0;
	}
}
