/*
 * Declares data access for IAnalysis2 records: fetchEmpty, fetchEqual by analysis code, fetchAll,
 * a cursor group keyed by an int fetchId, and single-record delete, update, insert and post, all
 * typed to IAnalysis2.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

public interface IAnalysis2Lookup extends ISupport
{

	public IAnalysis2 fetchEmpty();
	public IAnalysis2 fetchEqual(String analysisCode) throws PosException;
	public IAnalysis2 fetchRecord(int fetchId,
			IAnalysis2 recOrNull, int fetchType) throws PosException;

	public IAnalysis2[] fetchAll() throws PosException;
	public int fetchOpen(boolean forUpdate) throws PosException;
	public int fetchQuery(String where) throws PosException;
	public int fetchQueryEx(String sqlWhere) throws PosException;
	public IAnalysis2 fetchNext(int fetchId) throws PosException;
	/**
	 * The int passed as fetchId is of the type returned by fetchOpen, fetchQuery and fetchQueryEx.
	 */
	public void fetchClose(int fetchId) throws PosException;

	public void delete(IAnalysis2 recIface) throws PosException;
	public void update(IAnalysis2 recIface) throws PosException;
	public void insert(IAnalysis2 recIface) throws PosException;
	public void post(IAnalysis2 recIface) throws PosException;
}
