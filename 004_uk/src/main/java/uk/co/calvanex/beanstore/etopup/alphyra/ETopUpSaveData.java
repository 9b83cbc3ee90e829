package uk.co.calvanex.beanstore.etopup.alphyra;

import uk.co.calvanex.beanstore.posbase.PosPPI;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.ITransaction;

/**
 * Saves the input data into the transaction
 */
public class ETopUpSaveData extends PosPPI {

	/**
	 * Stores the whole input under the key ETopUpSavedData for later steps, and always returns 1.
	 */
	public int doInteraction(IInput input, ITransaction transaction) throws PosException {
		transaction.setValue("ETopUpSavedData", input);
		return 1;
	}
}
