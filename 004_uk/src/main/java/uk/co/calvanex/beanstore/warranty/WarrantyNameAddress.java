package uk.co.calvanex.beanstore.warranty;

import com.cytelin.ui.controls.VMessageBoxNoTitle;

import uk.co.calvanex.beanstore.addresslookup.ICustomerSupport;
import uk.co.calvanex.beanstore.customer.ICustomerInfo;
import uk.co.calvanex.beanstore.posbase.PosPPI;
import uk.co.calvanex.beanstore.tranbase.ITransactionBase;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.IMessageBox;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface.IStateDataComputation;
import uk.co.calvanex.system.iface.ITransaction;

/**
 * WarrantyNameAddress is a PPI which shows the customer name and address for a warranty
 * and lets the operator go back or on.
*/
public class WarrantyNameAddress extends PosPPI implements IStateDataComputation
{
	/**
         * A supporting object which is a message box used
         * to prompt an operator.
         */
    protected static IMessageBox messageBox = null;
	
	/**
	 * A supporting object which provides access to customer data.
	 */
	protected static ICustomerSupport customerSupport = null;
	
	/**
	 * Obtain any support objects needed from the PosEngine.
	 * Override this method if the PPI uses it.
	 * @param posEngine An instance of the main Pos engine.
	 * @exception Exception An exception if any support objects are not available.
	 */
	public void initialize(IPosEngine posEngine) throws Exception
	{
		super.initialize(posEngine);

		// Static, so every instance shares the support objects set by the latest initialize.
		messageBox = (IMessageBox)posEngine.getSupportObject("LargeMessageBoxLeft");	
		customerSupport = (ICustomerSupport)posEngine.getSupportObject("CustomerSupport");
	}
		
	/**
	 * Override this method if some of the data items required for the interaction check for the
	 * existence of any absolutely mandatory ones. If any are missing, obtain them from the transaction.
	 * If they cannot be supplied for any reason, raise a PosException.
	 * @param data The input device - irrelevant at confirmation time.
	 * @param transaction The transaction which allows access to the data model.
	 * @return boolean Return true if the Interaction can is allowed to start else false.
	 * @exception PosException A Pos exception causing this PPI to fail
	 */
	public boolean allowInteraction(IInput data, ITransaction transaction) throws PosException
	{
		if (transaction instanceof ITransactionBase)
		{
			// With no customer found, or a transaction that is not a transaction base, the title
			// is set and the interaction refused.
			ICustomerInfo customerInfo = customerSupport.getFirstCustomer(transaction, "C", "H");
			if (customerInfo != null)
			{
				// The message box must be a VMessageBoxNoTitle. Its name is switched to "warranty"
				// for this prompt and put back only when showMessage returns normally.
				String saveDefault = messageBox.getName();
				((VMessageBoxNoTitle)messageBox).setName("warranty");
				// 24 is 16 + 8, the two results tested below.
				int chosenValue = messageBox.showMessage(
						"NameAddressData",
						customerInfo,
						"NameAddressTitle",
						24);
				((VMessageBoxNoTitle)messageBox).setName(saveDefault);
				
				// 16 backs up the customer and refuses; 8 allows; any other result falls through
				// to refuse.
				if (chosenValue == 16)
				{
					customerSupport.backupCustomer(transaction);
					transaction.setValue("NameAddressTitle", "Warranty");
					return false;
				}	
				else if (chosenValue == 8)
				{
					return true;					
				}
			}
		}
		
		transaction.setValue("NameAddressTitle", "Warranty");
		return false;
	}	
	
	/**
	 * Get the revision number of this class.
	 * @return The revision number.
	 */
	public long getRevision()
	{
		return determineRevision("$Revision: 5$");
	}	
}
