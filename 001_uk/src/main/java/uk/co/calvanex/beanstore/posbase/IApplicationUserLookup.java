/*
 * Declares data access for IApplicationUser records: a blank record, one record by BigDecimal id,
 * all records, a cursor group keyed by an int fetchId, single-record writes and deleteAll.
 */
package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

public interface IApplicationUserLookup extends ISupport
{

	public IApplicationUser fetchEmpty();
	public IApplicationUser fetchEqual(BigDecimal id) throws PosException;

	public IApplicationUser[] fetchAll() throws PosException;
	public int fetchOpen(boolean forUpdate) throws PosException;
	public int fetchQuery(String where) throws PosException;
	public int fetchQueryEx(String sqlWhere) throws PosException;
	/**
	 * No fetchRecord is declared here, so records from an open fetchId come back only through
	 * fetchNext.
	 */
	public IApplicationUser fetchNext(int fetchId) throws PosException;
	public void fetchClose(int fetchId) throws PosException;

	public void delete(IApplicationUser recIface) throws PosException;
	public void update(IApplicationUser recIface) throws PosException;
	public void insert(IApplicationUser recIface) throws PosException;
	public void post(IApplicationUser recIface) throws PosException;

	public void deleteAll() throws PosException;
}
