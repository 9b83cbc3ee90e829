/*
 * Declares the storage operations for ITxnDetailTaxes records. fetchEmpty is the only operation
 * that does not declare PosException. fetchEqual looks up one record by company, store, till,
 * transaction, detail number and tax number. fetchOpen, fetchQuery and fetchQueryEx return an int,
 * which fetchRecord, fetchNext and fetchClose take back as a session key. delete, update, insert
 * and post each act on one record.
 */
package uk.co.calvanex.beanstore.posupdate;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

public interface ITxnDetailTaxesLookup extends ISupport {
	public abstract ITxnDetailTaxes fetchEmpty() ;

	/**
	 * The detail and tax numbers are shorts here, matching the short getters on ITxnDetailTaxes.
	 */
	public abstract ITxnDetailTaxes fetchEqual(String companyCode, String storeCode, String tillNumber, int transactionNumber, short detailNumber, short taxNumber) throws PosException;

	public abstract ITxnDetailTaxes fetchRecord(int sessionKey, ITxnDetailTaxes prototype, int segments) throws PosException;

	public abstract ITxnDetailTaxes[] fetchAll() throws PosException;

	public abstract int fetchOpen(boolean exact) throws PosException;

	public abstract int fetchQuery(String query) throws PosException;

	public abstract int fetchQueryEx(String query) throws PosException;

	public abstract ITxnDetailTaxes fetchNext(int sessionKey) throws PosException;

	public abstract void fetchClose(int sessionKey) throws PosException;

	public abstract void delete(ITxnDetailTaxes object) throws PosException;

	public abstract void update(ITxnDetailTaxes object) throws PosException;

	public abstract void insert(ITxnDetailTaxes object) throws PosException;

	public abstract void post(ITxnDetailTaxes object) throws PosException;

}
