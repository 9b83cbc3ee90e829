/*
 * Declares data access for IAnalysis6 records: fetchEmpty, fetchEqual by analysis code, fetchAll,
 * a cursor group keyed by an int fetchId, and single-record delete, update, insert and post, all
 * typed to IAnalysis6.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

public interface IAnalysis6Lookup extends ISupport
{

	public IAnalysis6 fetchEmpty();
	public IAnalysis6 fetchEqual(String analysisCode) throws PosException;
	public IAnalysis6 fetchRecord(int fetchId,
			IAnalysis6 recOrNull, int fetchType) throws PosException;

	public IAnalysis6[] fetchAll() throws PosException;
	public int fetchOpen(boolean forUpdate) throws PosException;
	public int fetchQuery(String where) throws PosException;
	public int fetchQueryEx(String sqlWhere) throws PosException;
	public IAnalysis6 fetchNext(int fetchId) throws PosException;
	/**
	 * fetchClose takes the same int fetchId that fetchNext and fetchRecord use.
	 */
	public void fetchClose(int fetchId) throws PosException;

	public void delete(IAnalysis6 recIface) throws PosException;
	public void update(IAnalysis6 recIface) throws PosException;
	public void insert(IAnalysis6 recIface) throws PosException;
	public void post(IAnalysis6 recIface) throws PosException;
}
