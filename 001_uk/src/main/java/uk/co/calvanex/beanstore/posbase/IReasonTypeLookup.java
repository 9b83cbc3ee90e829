/*
 * Declares data access for IReasonType records keyed by the reason type string. Every method
 * except fetchEmpty throws PosException. The int from fetchOpen, fetchQuery or fetchQueryEx has
 * the handle type that fetchNext and fetchClose take.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;

public abstract interface IReasonTypeLookup extends ISupport, IFetchRecord {
	abstract public IReasonType fetchEmpty();
	/**
	 * Takes the code string, for example "11" as in IReasonType.REFUND, rather than an
	 * IReasonType.
	 */
	abstract public IReasonType fetchEqual(String reasonType) throws PosException;
	abstract public IReasonType fetchRecord(int index, IReasonType reasonType, int column) throws PosException;
	abstract public IReasonType[] fetchAll() throws PosException;
	abstract public int fetchOpen(boolean forUpdate) throws PosException;
	abstract public int fetchQuery(String source) throws PosException;
	abstract public int fetchQueryEx(String metaSql) throws PosException;
	abstract public IReasonType fetchNext(int handle) throws PosException;
	abstract public void fetchClose(int handle) throws PosException; 
	abstract public void delete(IReasonType reasonType) throws PosException;
	abstract public void update(IReasonType reasonType) throws PosException;
	abstract public void insert(IReasonType reasonType) throws PosException;
	abstract public void post(IReasonType reasonType) throws PosException;
}
