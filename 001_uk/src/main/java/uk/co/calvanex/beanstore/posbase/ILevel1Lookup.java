/*
 * Data-access contract for top-level hierarchy records keyed by string Level1ID. Single fetches
 * and fetchAll read directly, and the cursor methods share an int from fetchOpen, fetchQuery or
 * fetchQueryEx until fetchClose. The write methods, including deleteAll, all throw PosException.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

public interface ILevel1Lookup extends ISupport {

	public ILevel1 fetchEmpty();

	public ILevel1 fetchEqual(String pLevel1ID)
		throws PosException;

	/**
	 * fetchRecord reads from an already opened cursor, using the prototype record and the open
	 * type supplied with it.
	 */
	public ILevel1 fetchRecord(int pCursor, ILevel1 pPrototype, int pOpenType) 
			throws PosException;
	
	public ILevel1[] fetchAll()
		throws PosException;
		
	public int fetchOpen(boolean forUpdate) throws PosException;

	public int fetchQuery(String query) throws PosException;

	public int fetchQueryEx(String query) throws PosException;
	
	public ILevel1 fetchNext(int cursor) throws PosException;

	public void fetchClose(int cursor) throws PosException;

	public void delete(ILevel1 record) throws PosException;

	public void update(ILevel1 record) throws PosException;

	public void insert(ILevel1 level) throws PosException;
	
	public void post(ILevel1 record) throws PosException;
	
	public void deleteAll() throws PosException;

}
