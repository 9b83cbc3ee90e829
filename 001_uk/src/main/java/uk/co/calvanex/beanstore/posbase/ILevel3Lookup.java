/*
 * Data-access contract for third-level hierarchy records keyed by string Level3ID. It mirrors the
 * other level lookups: direct fetches, fetchAll, an int cursor opened by fetchOpen or a query
 * method and read by fetchNext until fetchClose, and write methods throwing PosException.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

public interface ILevel3Lookup extends ISupport {

	public ILevel3 fetchEmpty();

	/**
	 * Only the Level3ID is used as the key; the parent ILevel2 plays no part in the match.
	 */
	public ILevel3 fetchEqual(String pLevel3ID)
		throws PosException;

	public ILevel3 fetchRecord(int pCursor, ILevel3 pPrototype, int pOpenType) 
			throws PosException;
	
	public ILevel3[] fetchAll()
		throws PosException;
		
	public int fetchOpen(boolean forUpdate) throws PosException;

	public int fetchQuery(String query) throws PosException;

	public int fetchQueryEx(String query) throws PosException;
	
	public ILevel3 fetchNext(int cursor) throws PosException;

	public void fetchClose(int cursor) throws PosException;

	public void delete(ILevel3 record) throws PosException;

	public void update(ILevel3 record) throws PosException;

	public void insert(ILevel3 record) throws PosException;
	
	public void post(ILevel3 record) throws PosException;

	public void deleteAll() throws PosException;
	
}
