/*
 * Data-access contract for second-level hierarchy records keyed by string Level2ID. It has single
 * fetches, fetchAll, and cursor reads that pass an int from fetchOpen, fetchQuery or fetchQueryEx
 * to fetchNext and fetchClose. The write methods throw PosException.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

public interface ILevel2Lookup extends ISupport {

	public ILevel2 fetchEmpty();

	/**
	 * The key is only this level's own id, with no parent id, so the lookup cannot narrow by
	 * ILevel1.
	 */
	public ILevel2 fetchEqual(String pLevel2ID)
		throws PosException;
	
	public ILevel2 fetchRecord(int pCursor, ILevel2 pPrototype, int pOpenType) 
			throws PosException;
	
	public ILevel2[] fetchAll()
		throws PosException;
		
	public int fetchOpen(boolean forUpdate) throws PosException;

	public int fetchQuery(String query) throws PosException;

	public int fetchQueryEx(String query) throws PosException;
	
	public ILevel2 fetchNext(int cursor) throws PosException;

	public void fetchClose(int cursor) throws PosException;

	public void delete(ILevel2 record) throws PosException;

	public void update(ILevel2 record) throws PosException;

	public void insert(ILevel2 record) throws PosException;
	
	public void post(ILevel2 record) throws PosException;
	
	public void deleteAll() throws PosException;

}
