/*
 * Declares read access to loyalty schemes keyed by a BigDecimal ID: an empty bean, keyed and
 * all-record fetches, and batch cursors. Unlike the card lookup, it has no insert, update, delete
 * or post.
 */
package uk.co.calvanex.beanstore.loyalty;

import java.math.BigDecimal;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;

public interface  ILoyaltySchemeLookup extends ISupport, IFetchRecord {
	
	public ILoyaltyScheme fetchEmpty();
	
	public ILoyaltyScheme fetchEqual(BigDecimal key) throws PosException;
	
	public ILoyaltyScheme fetchRecord(int operator, ILoyaltyScheme bean, int fetch_type) throws PosException;
	
	public ILoyaltyScheme[] fetchAll() throws PosException;
	
	/**
	 * Opens a batch whose int fetch_id feeds fetchNext and then fetchClose.
	 */
	public int fetchOpen(boolean update) throws PosException;
	
	public int fetchQuery(String query) throws PosException;
	
	public int fetchQueryEx(String query) throws PosException;
	
	public ILoyaltyScheme fetchNext(int fetch_id) throws PosException;
	
	public void fetchClose(int fetch_id) throws PosException;

}
