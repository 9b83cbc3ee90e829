/*
 * Data-access contract for hierarchy-name records keyed by a short level number. It follows the
 * same shape as the other lookups here: fetchEqual and fetchAll read in one call, while fetchOpen,
 * fetchQuery or fetchQueryEx return an int cursor. That cursor is read with fetchNext and released
 * with fetchClose.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

public interface IHierarchyNameLookup extends ISupport {

	public IHierarchyName fetchEmpty();

	public IHierarchyName fetchEqual(short pMerchHierarchyLvl)
		throws PosException;
	
	/**
	 * fetchRecord takes a cursor, a prototype record and an open type, and here it throws
	 * PosException; the IFetchRecord-based lookups declare it with VException instead.
	 */
	public IHierarchyName fetchRecord(int pCursor, IHierarchyName pPrototype, int pOpenType) 
			throws PosException;
	
	public IHierarchyName[] fetchAll()
		throws PosException;
		
	public int fetchOpen(boolean forUpdate) throws PosException;

	public int fetchQuery(String query) throws PosException;

	public int fetchQueryEx(String query) throws PosException;
	
	public IHierarchyName fetchNext(int cursor) throws PosException;

	public void fetchClose(int cursor) throws PosException;

	public void delete(IHierarchyName record) throws PosException;

	public void update(IHierarchyName record) throws PosException;

	public void insert(IHierarchyName record) throws PosException;
	
	public void post(IHierarchyName record) throws PosException;
	
	public void deleteAll() throws PosException;

}
