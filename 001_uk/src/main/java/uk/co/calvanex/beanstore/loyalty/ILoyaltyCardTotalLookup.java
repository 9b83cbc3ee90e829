/*
 * Declares data access for loyalty card totals keyed by an int totalId. Besides the usual single,
 * batch and write calls, it fetches arrays by QQuery or QCondition objects and offers a bulk
 * deleteAll. Failures surface as VException.
 */
package uk.co.calvanex.beanstore.loyalty;

import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.system.query.QCondition;
import uk.co.calvanex.system.query.QQuery;

public interface ILoyaltyCardTotalLookup extends ISupport, IFetchRecord {
	
	ILoyaltyCardTotal fetchEmpty();

	/**
	 * Yields one record for the id, while fetchByTotalId below returns an array for the same key.
	 */
	ILoyaltyCardTotal fetchEqual(int totalId) throws VException;

	ILoyaltyCardTotal[] fetchByTotalId(int totalId) throws VException;

	ILoyaltyCardTotal fetchRecord(int dir, ILoyaltyCardTotal suppliedKeys, 
			int options) throws VException;

	ILoyaltyCardTotal[] fetchAll() throws VException;

	/**
	 * Overloads fetchQuery(String) further down. This QQuery form returns the matching records
	 * directly, while the String form returns an int batch handle for fetchNext and fetchClose.
	 */
	ILoyaltyCardTotal[] fetchQuery(QQuery query) throws VException;

	ILoyaltyCardTotal[] fetchCondition(QCondition condition) throws VException;

	int fetchOpen(boolean updatable) throws VException;

	int fetchQuery(String query) throws VException;

	int fetchQueryEx(String query) throws VException;

	ILoyaltyCardTotal fetchNext(int batchID) throws VException;

	void fetchClose(int batchID) throws VException;

	void delete(ILoyaltyCardTotal loyaltyCardTotal) throws VException;

	void update(ILoyaltyCardTotal loyaltyCardTotal) throws VException;

	void insert(ILoyaltyCardTotal loyaltyCardTotal) throws VException;

	void post(ILoyaltyCardTotal loyaltyCardTotal) throws VException;

	void deleteAll() throws VException;

}
