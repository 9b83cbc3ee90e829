package uk.co.calvanex.beanstore.warranty;

import uk.co.calvanex.beanstore.posbase.PosPPI;
import uk.co.calvanex.beanstore.tranbase.ITransactionBase;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.system.iface2.IDebugManager;

/**
 * WarrantyMenuCancel is a PPI called when the Extended Warranty Menu is cancelled.
*/
public class WarrantyMenuCancel extends PosPPI
{
	/**
	 * The debug manager.
	 */
	protected IDebugManager debugManager; 
	
	/**
	 * Obtain any support objects needed from the PosEngine.
	 * Override this method if the PPI uses it.
	 * @param posEngine An instance of the main Pos engine.
	 * @exception Exception An exception if any support objects are not available.
	 */
	public void initialize(IPosEngine posEngine) throws Exception
	{
		super.initialize(posEngine);
		this.posEngine = posEngine;
	}	
	
	/**
	 * Override this method which runs at confirmation time to perform the task required.
	 * @param data The input device - irrelevant at confirmation time.
	 * @param transaction The transaction which allows access to the data model.
	 * @return int The next Interaction to perform.
	 * @exception PosException A Pos exception causing this PPI to fail.
	 */
	public int doInteraction(IInput data, ITransaction transaction) throws PosException
	{
		// Set for every transaction type, before the type check.
		transaction.setValue("WarrantySaleLocate", "NO");
		debug(1, "************** SETTING TO FALSE");
		
		if (transaction instanceof ITransactionBase)
		{
			// The stored value must be an IExtendedProductInfoLine or null, or the cast fails.
			// Only a transaction base has it cleared and returns 1; any other transaction returns
			// 0.
			IExtendedProductInfoLine missingTransactionInfo = (IExtendedProductInfoLine)((ITransactionBase)transaction).getValue("missingTransactionInfo");
			if (missingTransactionInfo != null)
			{
				((ITransactionBase)transaction).setValue("missingTransactionInfo", null);
			}
			
			return 1;
		}
		else
		{
			return 0;
		}
	}	
}
