/*
 * Adds one finder to queue storage, returning as an array the entries for a given store code.
 */
package uk.co.calvanex.beanstore.totaller;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;

public interface ITransactionQueueStoreLookup extends ISupport, IFetchRecord {

	public ITransactionQueue[] fetchByStoreCode(String storeCode) throws PosException;

}
