/*
 * Main data-access contract for device-personality link records, keyed by BigDecimal link id.
 * Records are read either in one call through fetchEqual or fetchAll, or through a cursor.
 * fetchOpen, fetchQuery and fetchQueryEx each return an int, and fetchNext and fetchClose take
 * that int as their cursor, so a cursor is opened, read and then closed in that order. Writes go
 * through delete, update, insert, post and deleteAll.
 */
package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

public interface IDevpDevcLinkLookup extends ISupport {

	/**
	 * Unlike every other method here, fetchEmpty declares no PosException, so callers can get a
	 * blank record without handling one.
	 */
	public IDevpDevcLink fetchEmpty();

	public IDevpDevcLink fetchEqual(BigDecimal pDevpDevcLinkId)
		throws PosException;

	public IDevpDevcLink[] fetchAll()
		throws PosException;
		
	public int fetchOpen(boolean forUpdate) throws PosException;

	public int fetchQuery(String query) throws PosException;

	public int fetchQueryEx(String query) throws PosException;
	
	public IDevpDevcLink fetchNext(int cursor) throws PosException;

	public void fetchClose(int cursor) throws PosException;

	public void delete(IDevpDevcLink record) throws PosException;

	public void update(IDevpDevcLink record) throws PosException;

	public void insert(IDevpDevcLink record) throws PosException;
	
	public void post(IDevpDevcLink record) throws PosException;
	
	public void deleteAll() throws PosException;

}
