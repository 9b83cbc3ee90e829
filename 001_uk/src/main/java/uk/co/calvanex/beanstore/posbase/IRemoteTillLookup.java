/*
 * Declares data access for IRemoteTill records keyed by a string id together with store
 * parameters, or by till number alone. Every method except fetchEmpty throws VException. The int
 * from fetchOpen, fetchQuery(String) or fetchQueryEx has the handle type that fetchNext and
 * fetchClose take.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.system.query.QCondition;
import uk.co.calvanex.system.query.QQuery;

public abstract interface IRemoteTillLookup extends ISupport {
	public abstract IRemoteTill fetchEmpty();
	/**
	 * params is typed IStoreParams, so an IRemoteStoreParams, which extends it, can be passed as
	 * well.
	 */
	public abstract IRemoteTill fetchEqual(String id, IStoreParams params) throws VException;
	/**
	 * Returns an array, whereas fetchEqual with both keys returns one record.
	 */
	public abstract IRemoteTill[] fetchByTillNumber(String tillNumber) throws VException;
	public abstract IRemoteTill fetchRecord(int index, IRemoteTill remoteTill, int column) throws VException;
	public abstract IRemoteTill[] fetchAll() throws VException;
	public abstract IRemoteTill[] fetchQuery(QQuery query) throws VException;
	public abstract IRemoteTill[] fetchCondition(QCondition condition) throws VException;
	public abstract int fetchOpen(boolean forUpdate) throws VException;
	public abstract int fetchQuery(String source) throws VException;
	public abstract int fetchQueryEx(String metaSql) throws VException;
	public abstract IRemoteTill fetchNext(int handle) throws VException;
	public abstract void fetchClose(int handle) throws VException;
	public abstract void delete(IRemoteTill remoteTill) throws VException;
	public abstract void update(IRemoteTill remoteTill) throws VException;
	public abstract void insert(IRemoteTill remoteTill) throws VException;
	public abstract void post(IRemoteTill remoteTill) throws VException;
	public abstract void deleteAll() throws VException;
}
