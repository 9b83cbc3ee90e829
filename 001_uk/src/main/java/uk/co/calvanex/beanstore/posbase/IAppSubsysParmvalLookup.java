/*
 * Declares data access for IAppSubsysParmval records: one record by name, all records, a cursor
 * group keyed by an int fetchId, and single-record writes. It extends IFetchRecord as well as
 * ISupport and declares no fetchEmpty, fetchQuery or fetchQueryEx.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;

public interface IAppSubsysParmvalLookup extends IFetchRecord, ISupport
{

	public IAppSubsysParmval fetchEqual(String xName) throws PosException;
	public IAppSubsysParmval[] fetchAll() throws PosException;
	public IAppSubsysParmval fetchRecord(int fetchId,
			IAppSubsysParmval recOrNull, int fetchType) throws PosException; 
	/**
	 * With no fetchQuery declared, fetchOpen is the only method here that returns a fetchId.
	 */
	public int fetchOpen(boolean forUpdate) throws PosException;
	public IAppSubsysParmval fetchNext(int fetchId) throws PosException;
	public void fetchClose(int fetchId) throws PosException;

	public void delete(IAppSubsysParmval recIface) throws PosException;
	public void update(IAppSubsysParmval recIface) throws PosException;
	public void insert(IAppSubsysParmval recIface) throws PosException;
	public void post(IAppSubsysParmval recIface) throws PosException;
}
