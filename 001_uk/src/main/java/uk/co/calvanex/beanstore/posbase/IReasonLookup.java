/*
 * Declares data access for IReason records keyed by an IReasonType and a reason code string, with
 * fetchByReasonType reading on the type alone. Every method except fetchEmpty throws PosException.
 * The int from fetchOpen, fetchQuery or fetchQueryEx matches the handle type that fetchNext and
 * fetchClose take.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

public abstract interface IReasonLookup extends ISupport {
	abstract public IReason fetchEmpty();
	abstract public IReason fetchEqual(IReasonType reasonType, String reasonCode) throws PosException;
	abstract public IReason fetchRecord(int index, IReason reason, int column) throws PosException;
	abstract public IReason[] fetchAll() throws PosException;
	abstract public IReason[] fetchByReasonType(IReasonType reasonType) throws PosException;
	abstract public int fetchOpen(boolean forUpdate) throws PosException;
	abstract public int fetchQuery(String source) throws PosException;
	abstract public int fetchQueryEx(String metaSql) throws PosException;
	abstract public IReason fetchNext(int handle) throws PosException;
	abstract public void fetchClose(int handle) throws PosException;
	abstract public void delete(IReason reason) throws PosException;
	abstract public void update(IReason reason) throws PosException;
	abstract public void insert(IReason reason) throws PosException;
	abstract public void post(IReason reason) throws PosException;
}
