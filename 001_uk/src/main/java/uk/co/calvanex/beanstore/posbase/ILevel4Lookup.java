/*
 * Data-access contract for fourth-level hierarchy records keyed by string Level4ID. It has direct
 * fetches, fetchAll, and an int cursor from fetchOpen, fetchQuery or fetchQueryEx that is read by
 * fetchNext and closed by fetchClose. Single-record and bulk writes throw PosException.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

public interface ILevel4Lookup extends ISupport {

	public ILevel4 fetchEmpty();

	/**
	 * The key is the Level4ID alone; finding the level-5 children of a result goes through
	 * ILevel5Level4Lookup.fetchByLevel4.
	 */
	public ILevel4 fetchEqual(String pLevel4ID)
		throws PosException;

	public ILevel4 fetchRecord(int pCursor, ILevel4 pPrototype, int pOpenType) 
			throws PosException;
	
	public ILevel4[] fetchAll()
		throws PosException;
		
	public int fetchOpen(boolean forUpdate) throws PosException;

	public int fetchQuery(String query) throws PosException;

	public int fetchQueryEx(String query) throws PosException;
	
	public ILevel4 fetchNext(int cursor) throws PosException;

	public void fetchClose(int cursor) throws PosException;

	public void delete(ILevel4 record) throws PosException;

	public void update(ILevel4 record) throws PosException;

	public void insert(ILevel4 record) throws PosException;
	
	public void post(ILevel4 record) throws PosException;
	
	public void deleteAll() throws PosException;
	
}
