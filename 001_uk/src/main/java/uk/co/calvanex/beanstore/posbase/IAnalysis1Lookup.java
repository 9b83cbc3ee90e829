/*
 * Declares data access for IAnalysis1 records: fetchEmpty, fetchEqual by analysis code, fetchAll,
 * a cursor group keyed by an int fetchId, and single-record delete, update, insert and post. It
 * matches IAnalysis2Lookup to IAnalysis6Lookup member for member except for the record type.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

public interface IAnalysis1Lookup extends ISupport
{

	public IAnalysis1 fetchEmpty();
	public IAnalysis1 fetchEqual(String analysisCode) throws PosException;
	public IAnalysis1 fetchRecord(int fetchId,
			IAnalysis1 recOrNull, int fetchType) throws PosException;

	public IAnalysis1[] fetchAll() throws PosException;
	public int fetchOpen(boolean forUpdate) throws PosException;
	public int fetchQuery(String where) throws PosException;
	public int fetchQueryEx(String sqlWhere) throws PosException;
	public IAnalysis1 fetchNext(int fetchId) throws PosException;
	public void fetchClose(int fetchId) throws PosException;

	public void delete(IAnalysis1 recIface) throws PosException;
	public void update(IAnalysis1 recIface) throws PosException;
	public void insert(IAnalysis1 recIface) throws PosException;
	/**
	 * Unlike IAcquirerLookup, this interface declares no deleteAll.
	 */
	public void post(IAnalysis1 recIface) throws PosException;
}
