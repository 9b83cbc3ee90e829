/*
 * Declares the storage operations for ITxnMedia records. It follows the shared lookup shape:
 * fetchEmpty, a keyed fetchEqual, fetchAll, int-keyed session reads, and single-record delete,
 * update, insert and post. Every operation except fetchEmpty declares PosException.
 */
package uk.co.calvanex.beanstore.posupdate;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

public interface ITxnMediaLookup extends ISupport {
	public abstract ITxnMedia fetchEmpty();

	/**
	 * The key is company, store, till, transaction and a short detail number, matching the short
	 * returned by ITxnMedia.getDetailNumber.
	 */
	public abstract ITxnMedia fetchEqual(
			String companyCode,
			String storeCode,
			String tillNumber,
			int transactionNumber,
			short detailNumber) throws PosException;

	public abstract ITxnMedia fetchRecord(int sessionKey, ITxnMedia prototype, int segments) throws PosException;

	public abstract ITxnMedia[] fetchAll() throws PosException;

	public abstract int fetchOpen(boolean exact) throws PosException;

	public abstract int fetchQuery(String query) throws PosException;

	public abstract int fetchQueryEx(String query) throws PosException;

	public abstract ITxnMedia fetchNext(int sessionKey) throws PosException;

	public abstract void fetchClose(int sessionKey) throws PosException;

	public abstract void delete(ITxnMedia txnMedia) throws PosException;

	public abstract void update(ITxnMedia txnMedia) throws PosException;

	public abstract void insert(ITxnMedia txnMedia) throws PosException;

	public abstract void post(ITxnMedia txnMedia) throws PosException;

}
