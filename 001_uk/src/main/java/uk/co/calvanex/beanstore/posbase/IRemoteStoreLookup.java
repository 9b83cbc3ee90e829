/*
 * Declares data access for IRemoteStore records keyed by a BigDecimal id. Every method except
 * fetchEmpty throws PosException, including the QQuery read. The int from fetchOpen,
 * fetchQuery(String) or fetchQueryEx has the handle type that fetchNext and fetchClose take.
 */
package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.system.query.QQuery;

public abstract interface IRemoteStoreLookup extends ISupport {
	public abstract IRemoteStore fetchEmpty();
	public abstract IRemoteStore fetchEqual(BigDecimal id) throws PosException;
	public abstract IRemoteStore fetchRecord(int index, IRemoteStore remoteStore, int column) throws PosException;
	public abstract IRemoteStore[] fetchAll() throws PosException;
	public abstract int fetchOpen(boolean forUpdate) throws PosException;
	public abstract int fetchQuery(String source) throws PosException;
	/**
	 * The QQuery overload returns an array, while the String overload above returns an int handle.
	 */
	public abstract IRemoteStore[] fetchQuery(QQuery query) throws PosException;
	public abstract int fetchQueryEx(String metaSql) throws PosException;
	public abstract IRemoteStore fetchNext(int handle) throws PosException;
	public abstract void fetchClose(int handle) throws PosException;
	public abstract void delete(IRemoteStore remoteStore) throws PosException;
	public abstract void update(IRemoteStore remoteStore) throws PosException;
	public abstract void insert(IRemoteStore remoteStore) throws PosException;
	public abstract void post(IRemoteStore remoteStore) throws PosException;
	public abstract void deleteAll() throws PosException;
}
