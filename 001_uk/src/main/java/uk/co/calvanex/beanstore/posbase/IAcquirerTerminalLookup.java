/*
 * Declares data access for IAcquirerTerminal records: a blank record, one record by acquirer id
 * and device id together, all records, a cursor group keyed by an int fetchId, single-record
 * writes and deleteAll.
 */
package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

public interface IAcquirerTerminalLookup extends ISupport
{

	public IAcquirerTerminal fetchEmpty();
	/**
	 * Both ids are required here, and the terminal id string is not one of the arguments.
	 */
	public IAcquirerTerminal fetchEqual(BigDecimal acquirerId, BigDecimal deviceId) throws PosException;
	public IAcquirerTerminal fetchRecord(int fetchId,
			IAcquirerTerminal recOrNull, int fetchType) throws PosException;

	public IAcquirerTerminal[] fetchAll() throws PosException;
	public int fetchOpen(boolean forUpdate) throws PosException;
	/**
	 * fetchQuery and fetchQueryEx have the same signature, one String in and an int out, and
	 * differ only in their parameter names.
	 */
	public int fetchQuery(String where) throws PosException;
	public int fetchQueryEx(String sqlWhere) throws PosException;
	public IAcquirerTerminal fetchNext(int fetchId) throws PosException;
	public void fetchClose(int fetchId) throws PosException;

	public void delete(IAcquirerTerminal recIface) throws PosException;
	public void update(IAcquirerTerminal recIface) throws PosException;
	public void insert(IAcquirerTerminal recIface) throws PosException;
	public void post(IAcquirerTerminal recIface) throws PosException;

	public void deleteAll() throws PosException;
}
