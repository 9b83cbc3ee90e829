/*
 * Data-access contract for ILaborMinor records keyed by BigDecimal OrguId. It has single fetches,
 * fetchAll, cursor reads through an int returned by fetchOpen, fetchQuery or fetchQueryEx, and
 * delete, update, insert and post.
 */
package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

public interface ILaborMinorLookup extends ISupport {

	public ILaborMinor fetchEmpty();

	public ILaborMinor fetchEqual(BigDecimal pOrguId)
		throws PosException;

	public ILaborMinor fetchRecord(int pCursor, ILaborMinor pPrototype, int pOpenType) 
			throws PosException;
	
	/**
	 * Unlike the level and link lookups in this package, no deleteAll is declared here, so
	 * clearing the records means deleting them one at a time.
	 */
	public ILaborMinor[] fetchAll()
		throws PosException;
		
	public int fetchOpen(boolean forUpdate) throws PosException;

	public int fetchQuery(String query) throws PosException;

	public int fetchQueryEx(String query) throws PosException;
	
	public ILaborMinor fetchNext(int cursor) throws PosException;

	public void fetchClose(int cursor) throws PosException;

	public void delete(ILaborMinor record) throws PosException;

	public void update(ILaborMinor record) throws PosException;

	public void insert(ILaborMinor record) throws PosException;
	
	public void post(ILaborMinor record) throws PosException;
}
