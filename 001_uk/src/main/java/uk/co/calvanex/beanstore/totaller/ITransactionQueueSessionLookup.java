/*
 * Adds one finder to queue storage, returning the entries that share the session id set on
 * ITransactionQueue.
 */
package uk.co.calvanex.beanstore.totaller;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;

public interface ITransactionQueueSessionLookup extends ISupport, IFetchRecord {

	public ITransactionQueue[] fetchBySessionId(int sessionId) throws PosException;

}
