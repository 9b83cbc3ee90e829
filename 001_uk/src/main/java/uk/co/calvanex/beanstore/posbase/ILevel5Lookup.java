/*
 * Data-access contract for level-5 records keyed by string Level5ID. It has direct fetches,
 * fetchAll, cursor reads through an int from fetchOpen, fetchQuery or fetchQueryEx up to
 * fetchClose, and writes throwing PosException. Fetching by parent, SkuType or structure type is
 * in the separate lookups.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

public interface ILevel5Lookup extends ISupport {

	public ILevel5 fetchEmpty();

	/**
	 * Only the Level5ID is matched; use ILevel5Level4Lookup to fetch by parent instead.
	 */
	public ILevel5 fetchEqual(String pLevel5ID)
		throws PosException;
	
	public ILevel5 fetchRecord(int pCursor, ILevel5 pPrototype, int pOpenType) 
			throws PosException;
	
	public ILevel5[] fetchAll()
		throws PosException;
		
	public int fetchOpen(boolean forUpdate) throws PosException;

	public int fetchQuery(String query) throws PosException;

	public int fetchQueryEx(String query) throws PosException;
	
	public ILevel5 fetchNext(int cursor) throws PosException;

	public void fetchClose(int cursor) throws PosException;

	public void delete(ILevel5 record) throws PosException;

	public void update(ILevel5 record) throws PosException;

	public void insert(ILevel5 record) throws PosException;
	
	public void post(ILevel5 record) throws PosException;
	
	public void deleteAll() throws PosException;
}
