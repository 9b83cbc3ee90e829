/*
 * Declares data access for IAnalysis4 records: fetchEmpty, fetchEqual by analysis code, fetchAll,
 * a cursor group keyed by an int fetchId, and single-record delete, update, insert and post, all
 * typed to IAnalysis4.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

public interface IAnalysis4Lookup extends ISupport
{

	public IAnalysis4 fetchEmpty();
	/**
	 * The analysis code is the only argument, matching IAnalysis.getAnalysisCode.
	 */
	public IAnalysis4 fetchEqual(String analysisCode) throws PosException;
	public IAnalysis4 fetchRecord(int fetchId,
			IAnalysis4 recOrNull, int fetchType) throws PosException;

	public IAnalysis4[] fetchAll() throws PosException;
	public int fetchOpen(boolean forUpdate) throws PosException;
	public int fetchQuery(String where) throws PosException;
	public int fetchQueryEx(String sqlWhere) throws PosException;
	public IAnalysis4 fetchNext(int fetchId) throws PosException;
	public void fetchClose(int fetchId) throws PosException;

	public void delete(IAnalysis4 recIface) throws PosException;
	public void update(IAnalysis4 recIface) throws PosException;
	public void insert(IAnalysis4 recIface) throws PosException;
	public void post(IAnalysis4 recIface) throws PosException;
}
