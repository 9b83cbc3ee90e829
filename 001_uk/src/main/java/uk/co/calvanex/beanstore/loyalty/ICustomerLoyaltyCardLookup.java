/*
 * Declares data access for loyalty cards: single fetches by card number or key, whole-table
 * fetches, batch cursors, and insert, update, delete and post of one card. Every call except
 * fetchEmpty may throw PosException.
 */
package uk.co.calvanex.beanstore.loyalty;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;

public interface ICustomerLoyaltyCardLookup extends ISupport, IFetchRecord {
	
	ICustomerLoyaltyCard fetchEmpty();

	ICustomerLoyaltyCard fetchEqual(String loyaltyCardNumber) throws PosException;

	ICustomerLoyaltyCard fetchRecord(int dir, ICustomerLoyaltyCard key, int options) throws PosException;

	ICustomerLoyaltyCard[] fetchAll() throws PosException;

	/**
	 * Returns an int of the kind fetchNext and fetchClose take as batchID, so a batch is opened,
	 * read with fetchNext, then closed with fetchClose.
	 */
	int fetchOpen(boolean updatable) throws PosException;

	int fetchQuery(String query) throws PosException;

	int fetchQueryEx(String query) throws PosException;

	ICustomerLoyaltyCard fetchNext(int batchID) throws PosException;

	void fetchClose(int batchID) throws PosException;

	void delete(ICustomerLoyaltyCard customerLoyaltyCard) throws PosException;

	void update(ICustomerLoyaltyCard customerLoyaltyCard) throws PosException;

	void insert(ICustomerLoyaltyCard customerLoyaltyCard) throws PosException;

	void post(ICustomerLoyaltyCard customerLoyaltyCard) throws PosException;

}
