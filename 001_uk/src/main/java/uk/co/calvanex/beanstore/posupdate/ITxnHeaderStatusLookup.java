/*
 * Finds transaction headers by status, returning an array; ITxnHeader defines status constants
 * from NORMAL (0) to RECALLED_NOT_PRINTED (6).
 */
package uk.co.calvanex.beanstore.posupdate;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

public interface ITxnHeaderStatusLookup extends ISupport {
	public abstract ITxnHeader[] fetchByStatus(int status) throws PosException;

	public abstract ITxnHeader fetchRecord(int sessionKey, ITxnHeader prototype, int segments) throws PosException;
}
