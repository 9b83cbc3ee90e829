/*
 * Declares the storage operations for ITxnHeader records. It has the same empty, keyed, bulk,
 * session and write operations as the other lookups, all declaring PosException except fetchEmpty.
 * It adds two query methods that take a QQuery object instead of a query string. fetchEqual uses a
 * four-part key: company, store, till and transaction number.
 */
package uk.co.calvanex.beanstore.posupdate;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.system.query.QQuery;

public interface ITxnHeaderLookup extends ISupport {
	public abstract ITxnHeader fetchEmpty();

	public abstract ITxnHeader fetchEqual(
			String companyCode, String storeCode, String tillNumber, int transactionNumber)
			throws PosException;

	public abstract ITxnHeader fetchRecord(int sessionKey, ITxnHeader prototype, int segments) throws PosException;

	public abstract ITxnHeader[] fetchAll() throws PosException;

	public abstract int fetchOpen(boolean exact) throws PosException;

	public abstract int fetchQuery(String query) throws PosException;

	public abstract int fetchQueryEx(String query) throws PosException;

	public abstract ITxnHeader fetchNext(int sessionKey) throws PosException;

	/**
	 * The parameter is named sessionID here but is the same int session key the fetch methods
	 * take.
	 */
	public abstract void fetchClose(int sessionID) throws PosException;

	public abstract void delete(ITxnHeader txnHeader) throws PosException;

	public abstract void update(ITxnHeader txnHeader) throws PosException;

	public abstract void insert(ITxnHeader txnHeader) throws PosException;

	public abstract void post(ITxnHeader txnHeader) throws PosException;

	/**
	 * Overloads fetchQuery. Instead of returning an int session key it returns the matching
	 * headers as an array, and it declares VException rather than PosException.
	 */
	public abstract ITxnHeader[] fetchQuery(QQuery qQuery) throws VException;

	/**
	 * Takes the same QQuery as the array form but returns an untyped Vector, so callers must cast
	 * each element.
	 */
	public abstract java.util.Vector rawFetchQuery(QQuery qQuery) throws VException;
}
