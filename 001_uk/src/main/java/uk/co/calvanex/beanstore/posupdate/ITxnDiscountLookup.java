/*
 * Declares the storage operations for ITxnDiscount records. fetchEmpty is the only operation that
 * does not declare PosException. fetchOpen, fetchQuery and fetchQueryEx return an int, which
 * fetchRecord, fetchNext and fetchClose take back as a session key. delete, update, insert and
 * post each take one discount.
 */
package uk.co.calvanex.beanstore.posupdate;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

public interface ITxnDiscountLookup extends ISupport {
	public abstract ITxnDiscount fetchEmpty() ;

	/**
	 * The five key parts mirror the company, store, till, transaction and short discount number
	 * getters of ITxnDiscount.
	 */
	public abstract ITxnDiscount fetchEqual(
			String companyCode,
			String storeCode, 
			String tillNumber,
			int transactionNumber, 
			short discountNumber) throws PosException ;

	public abstract ITxnDiscount fetchRecord(
			int sessionKey, 
			ITxnDiscount prototype, 
			int segments) throws PosException;

	public abstract ITxnDiscount[] fetchAll() throws PosException;

	public abstract int fetchOpen(boolean exact) throws PosException;

	public abstract int fetchQuery(String query) throws PosException;

	public abstract int fetchQueryEx(String query) throws PosException;

	public abstract ITxnDiscount fetchNext(int sessionKey) throws PosException;

	public abstract void fetchClose(int sessionKey) throws PosException ;

	public abstract void delete(ITxnDiscount theObject) throws PosException;

	public abstract void update(ITxnDiscount theObject) throws PosException;

	public abstract void insert(ITxnDiscount theObject) throws PosException;

	public abstract void post(ITxnDiscount theObject) throws PosException;

}
