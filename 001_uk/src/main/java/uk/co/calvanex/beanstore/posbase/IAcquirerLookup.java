/*
 * Declares data access for IAcquirer records: fetchEmpty, fetchEqual by int acquirer id, fetchAll,
 * a cursor group keyed by an int fetchId, and delete, update, insert and post of a single record.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

public interface IAcquirerLookup extends ISupport
{

	public IAcquirer fetchEmpty();
	public IAcquirer fetchEqual(int acquirerId) throws PosException;
	public IAcquirer fetchRecord(int fetchId,
			IAcquirer recOrNull, int fetchType) throws PosException;

	public IAcquirer[] fetchAll() throws PosException;
	public int fetchOpen(boolean forUpdate) throws PosException;
	public int fetchQuery(String where) throws PosException;
	public int fetchQueryEx(String sqlWhere) throws PosException;
	public IAcquirer fetchNext(int fetchId) throws PosException;
	public void fetchClose(int fetchId) throws PosException;

	public void delete(IAcquirer recIface) throws PosException;
	public void update(IAcquirer recIface) throws PosException;
	public void insert(IAcquirer recIface) throws PosException;
	public void post(IAcquirer recIface) throws PosException;

	/**
	 * deleteAll takes no record and no filter, unlike delete, which takes one record.
	 */
	public void deleteAll() throws PosException;
}
