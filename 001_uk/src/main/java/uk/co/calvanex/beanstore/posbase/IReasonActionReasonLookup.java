/*
 * Returns the IReasonAction records for one IReason as an array, throwing PosException.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;

public abstract interface IReasonActionReasonLookup extends ISupport, IFetchRecord {
	/**
	 * This method is implicitly public even though it has no modifier.
	 */
	abstract IReasonAction[] fetchByReason(IReason reason) throws PosException;
}
