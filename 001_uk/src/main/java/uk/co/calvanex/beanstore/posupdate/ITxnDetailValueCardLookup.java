/*
 * Declares the storage operations for ITxnDetailValueCard records. It follows the same shape as
 * the other lookups: fetchEmpty, a keyed fetchEqual, fetchAll, and int-keyed session reads through
 * fetchOpen, fetchQuery, fetchQueryEx, fetchRecord, fetchNext and fetchClose. It also has
 * single-record delete, update, insert and post. Every operation except fetchEmpty declares
 * PosException.
 */
package uk.co.calvanex.beanstore.posupdate;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

/**
 * This interface defines the operations which may be requested
 */
public interface ITxnDetailValueCardLookup extends ISupport {
	public abstract ITxnDetailValueCard fetchEmpty();

	/**
	 * Here the key's detail number is an int, matching ITxnDetailValueCard.getDetailNumber, while
	 * the tax lookup uses a short. Callers passing values between the two must convert it.
	 */
	public abstract ITxnDetailValueCard fetchEqual(String CompanyCode,
			String StoreCode,
			String TillNumber,
	   int TransactionNumber,
	   int DetailNumber) throws PosException;

	public abstract ITxnDetailValueCard fetchRecord(int SessionKey, ITxnDetailValueCard ProtoType, int Segments) throws PosException;

	public abstract ITxnDetailValueCard[] fetchAll() throws PosException;

	public abstract int fetchOpen(boolean Exact) throws PosException;

	public abstract int fetchQuery(String Query) throws PosException;

	public abstract int fetchQueryEx(String Query) throws PosException;

	public abstract ITxnDetailValueCard fetchNext(int SessionKey) throws PosException;

	public abstract void fetchClose(int SessionKey) throws PosException;

	public abstract void delete(ITxnDetailValueCard TheObject) throws PosException;

	public abstract void update(ITxnDetailValueCard TheObject) throws PosException;

	public abstract void insert(ITxnDetailValueCard TheObject) throws PosException;

	public abstract void post(ITxnDetailValueCard TheObject) throws PosException;


}
