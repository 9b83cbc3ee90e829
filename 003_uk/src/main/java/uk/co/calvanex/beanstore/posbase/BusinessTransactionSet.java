package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.beanstore.tranbase.ITransactionSaleCommon;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.ITransaction;

/**This class sets the businessTransaction state on the transaction.
 */
public class BusinessTransactionSet extends PosPPI {
	/**
	 * @see PosPPI#computeValue(String, int, ITransaction)
	 */
	public int computeValue(String name, int chain, ITransaction transaction) throws PosException{
		if (transaction != null) {
			// If this is a sale entries check if there is at least one item
			// line.
			if (transaction instanceof ITransactionSaleCommon) {
  				// Returns 10 only for a non-empty sale whose business flag is not yet set. Once
  				// doInteraction sets it, this returns 0.
  				if (!checkEmptyTransaction(transaction, false) && !((ITransactionSaleCommon)transaction).getBusinessTransaction()) {
  					return 10;
  				}
			}
		}
		return 0;	
	}

	/**
	 * @see PosPPI#doInteraction(IInput, ITransaction)
	 */
	public int doInteraction(IInput data, ITransaction transaction) throws PosException{
		// instanceof is false for null, so a null transaction also takes the error branch and
		// returns 0.
		if (transaction != null && transaction instanceof ITransactionSaleCommon) {
			// Set the business transaction flag.
			((ITransactionSaleCommon)transaction).setBusinessTransaction(true);
			return 1;
		}
		else {
			log.logError("BusinessTransactionSet: Not setting the businessTransaction state, ERROR!", 
				new PosException("BusinessTransactionSet: Not setting the businessTransaction state, ERROR!"));
			return 0;		
		}
	}
}
