/*
 * Storage access for transaction queue entries. It offers single fetches by a four-part key,
 * arrays of all entries or of one company's entries, a handle-based cursor, and insert, update,
 * post and delete.
 */
package uk.co.calvanex.beanstore.totaller;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.system.query.QQuery;

public interface ITransactionQueueLookup extends ISupport, IFetchRecord {

	public ITransactionQueue fetchEmpty();

	public ITransactionQueue fetchEqual(String storeCode, String tillNumber, String companyCode, int transactionNumber) throws PosException;

	public ITransactionQueue fetchRecord(int rrn, ITransactionQueue transactionQueue, int accessMode) throws PosException;

	public ITransactionQueue[] fetchAll() throws PosException;
	
	public ITransactionQueue[] fetchByCompanyCode(String companyCode) throws PosException;

	/**
	 * The int returned here, and by fetchQuery(String) and fetchQueryEx, is the kind of handle
	 * that fetchNext and fetchClose take. A caller opens a cursor, reads with fetchNext, then
	 * passes the same handle to fetchClose.
	 */
	public int fetchOpen(boolean updt) throws PosException;

	public int fetchQuery(String query) throws PosException;
	
	/**
	 * Unlike the String overload, this returns the matches directly as an array and reports
	 * failures as VException.
	 */
	public ITransactionQueue[] fetchQuery(QQuery query) throws VException;

	public int fetchQueryEx(String query) throws PosException;

	public ITransactionQueue fetchNext(int handle) throws PosException;

	public void fetchClose(int handle) throws PosException;

	public void delete(ITransactionQueue transactionQueue) throws PosException;

	public void update(ITransactionQueue transactionQueue) throws PosException;

	public void insert(ITransactionQueue transactionQueue) throws PosException;
	
	public void post(ITransactionQueue transactionQueue) throws PosException;

}
