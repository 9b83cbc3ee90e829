/*
 * Finds transaction headers by publish ID, returning an array, and adds the session-based
 * fetchRecord shared with ITxnHeaderLookup.
 */
package uk.co.calvanex.beanstore.posupdate;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

public interface ITxnHeaderPublishIDLookup extends ISupport {
	public abstract ITxnHeader[] fetchByPublishID(int publishID) throws PosException;

	public abstract ITxnHeader fetchRecord(int sessionKey, ITxnHeader prototype, int segments) throws PosException;
}
