package uk.co.calvanex.beanstore.warranty;

import uk.co.calvanex.beanstore.posbase.PosPPI;
import uk.co.calvanex.beanstore.tranbase.ITransactionBase;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.Configuration;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.ITransaction;

/**
 * WarrantyMenuInfoSet is a PPI which flags that warranty product info is to be added.
*/
public class WarrantyMenuInfoSet extends PosPPI
{
	/**
	 * Override this method which runs at confirmation time to perform the task required.
	 * @param data The input device - irrelevant at confirmation time.
	 * @param transaction The transaction which allows access to the data model.
	 * @return int The next Interaction to perform.
	 * @exception PosException A Pos exception causing this PPI to fail.
	 */
	public int doInteraction(IInput data, ITransaction transaction) throws PosException
	{
		// The flag goes on the configuration's current transaction, not on the transaction passed
		// in; the result is always 1.
		ITransactionBase txn = (ITransactionBase)Configuration.getConfigInfo().currentTransaction(true);
		
		// Set the warrantyProductInfo flag to y on the current transaction
		txn.setValue("warrantyProductInfo", "y");
		
		return 1;
	}	
}
