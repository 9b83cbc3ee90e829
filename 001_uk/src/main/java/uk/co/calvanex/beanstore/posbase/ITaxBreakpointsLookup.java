/*
 * Declares data access for ITaxBreakpoints: a fetch by short breakpoint ID, a fetch of the whole
 * table, cursor reads and single-record writes. Every method except fetchEmpty throws
 * PosException. The cursor methods share an int that fetchOpen or a fetchQuery variant returns and
 * that fetchNext, fetchRecord and fetchClose accept.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

public interface ITaxBreakpointsLookup extends ISupport
{

	public ITaxBreakpoints fetchEmpty();

	/**
	 * The short key here is the same type as getBreakpointID on the record.
	 */
	public ITaxBreakpoints fetchEqual(short breakpointID) throws PosException;

	public ITaxBreakpoints fetchRecord(int cursor, ITaxBreakpoints record, int options) throws PosException;

	public ITaxBreakpoints [] fetchAll() throws PosException;

	public int fetchOpen(boolean forUpdate) throws PosException;

	public int fetchQuery(String query) throws PosException;

	public int fetchQueryEx(String query) throws PosException;

	public ITaxBreakpoints fetchNext(int cursor) throws PosException;

	public void fetchClose(int cursor) throws PosException;

	public void delete(ITaxBreakpoints rec) throws PosException;

	public void update(ITaxBreakpoints rec) throws PosException;

	public void insert(ITaxBreakpoints rec) throws PosException;

	public void post(ITaxBreakpoints rec) throws PosException;

	public void deleteAll() throws PosException;

}
