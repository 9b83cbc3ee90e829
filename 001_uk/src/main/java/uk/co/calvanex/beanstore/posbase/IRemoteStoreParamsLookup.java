/*
 * Declares data access for IRemoteStoreParams records by a BigDecimal id, and every method except
 * fetchEmpty throws VException. The same id type goes to fetchEqual, which returns one record, and
 * to fetchById, which returns an array. The int from fetchOpen, fetchQuery(String) or fetchQueryEx
 * has the handle type that fetchNext and fetchClose take.
 */
package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.system.query.QCondition;
import uk.co.calvanex.system.query.QQuery;

public abstract interface IRemoteStoreParamsLookup extends ISupport {
	public abstract IRemoteStoreParams fetchEmpty();
	public abstract IRemoteStoreParams fetchEqual(BigDecimal id) throws VException;
	public abstract IRemoteStoreParams[] fetchById(BigDecimal id) throws VException;
	public abstract IRemoteStoreParams fetchRecord(int index, IRemoteStoreParams remoteStoreParams, int column) throws VException;
	public abstract IRemoteStoreParams[] fetchAll() throws VException;
	/**
	 * This overload pairs with fetchQuery(String): a QQuery gives records, while a String gives an
	 * int handle.
	 */
	public abstract IRemoteStoreParams[] fetchQuery(QQuery query) throws VException;
	public abstract IRemoteStoreParams[] fetchCondition(QCondition condition) throws VException;
	public abstract int fetchOpen(boolean forUpdate) throws VException;
	public abstract int fetchQuery(String source) throws VException;
	public abstract int fetchQueryEx(String metaSql) throws VException;
	public abstract IRemoteStoreParams fetchNext(int handle) throws VException;
	public abstract void fetchClose(int handle) throws VException;
	public abstract void delete(IRemoteStoreParams remoteStoreParams) throws VException;
	public abstract void update(IRemoteStoreParams remoteStoreParams) throws VException;
	public abstract void insert(IRemoteStoreParams remoteStoreParams) throws VException;
	public abstract void post(IRemoteStoreParams remoteStoreParams) throws VException;
	public abstract void deleteAll() throws VException;
}
