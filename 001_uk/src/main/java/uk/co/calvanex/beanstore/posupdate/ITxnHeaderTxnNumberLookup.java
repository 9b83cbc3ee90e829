/*
 * Finds transaction headers by transaction number alone, returning an array, since the number is
 * only one part of the full key.
 */
package uk.co.calvanex.beanstore.posupdate;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

public interface ITxnHeaderTxnNumberLookup extends ISupport {
	public abstract ITxnHeader [] fetchByTransactionNumber(int txnNumber) throws PosException;

	public abstract ITxnHeader fetchRecord(int sessionKey, ITxnHeader prototype, int segments) throws PosException;

}
