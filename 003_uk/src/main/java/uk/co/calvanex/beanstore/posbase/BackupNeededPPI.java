package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.beanstore.tranbase.ITransactionSale;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.ITransaction;

/**
 * This PPI determines whether the current transaction needs backing up.
 * It returns 0 when there is no transaction or a sale has no item lines,
 * otherwise 1.
 */
public class BackupNeededPPI extends PosPPI {
	public int doInteraction(IInput data, ITransaction transaction) throws PosException{
		// No transaction, nothing to back up.
		if (transaction == null) {
			return 0;
		}
		else if (transaction instanceof ITransactionSale && (((ITransactionSale)transaction).getItemLines().size() == 0)) {
			return 0;
		}
		else {
			return 1;
		}
	}
}
