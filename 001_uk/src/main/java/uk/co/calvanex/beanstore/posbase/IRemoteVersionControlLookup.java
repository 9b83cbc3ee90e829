/*
 * Declares data access for IRemoteVersionControl records keyed by an app code and a version
 * string. Every method except fetchEmpty throws VException. The int from fetchOpen,
 * fetchQuery(String) or fetchQueryEx has the handle type that fetchNext and fetchClose take.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.system.query.QCondition;
import uk.co.calvanex.system.query.QQuery;

public abstract interface IRemoteVersionControlLookup extends ISupport {
	public abstract IRemoteVersionControl fetchEmpty();
	/**
	 * Takes the two keys as separate strings and returns one record.
	 */
	public abstract IRemoteVersionControl fetchEqual(String appCode, String version) throws VException;
	/**
	 * Takes a single string, unlike fetchEqual, and returns an array.
	 */
	public abstract IRemoteVersionControl[] fetchByAppCodeVersion(String appCodeVersion) throws VException;
	public abstract IRemoteVersionControl fetchRecord(int index, IRemoteVersionControl remoteVersionControl, int column) throws VException;
	public abstract IRemoteVersionControl[] fetchAll() throws VException;
	/**
	 * The QQuery overload returns records, while the String overload returns an int handle.
	 */
	public abstract IRemoteVersionControl[] fetchQuery(QQuery query) throws VException;
	public abstract IRemoteVersionControl[] fetchCondition(QCondition condition) throws VException;
	public abstract int fetchOpen(boolean forUpdate) throws VException;
	public abstract int fetchQuery(String source) throws VException;
	public abstract int fetchQueryEx(String metaSql) throws VException;
	public abstract IRemoteVersionControl fetchNext(int handle) throws VException;
	public abstract void fetchClose(int handle) throws VException;
	public abstract void delete(IRemoteVersionControl remoteVersionControl) throws VException;
	public abstract void update(IRemoteVersionControl remoteVersionControl) throws VException;
	public abstract void insert(IRemoteVersionControl remoteVersionControl) throws VException;
	public abstract void post(IRemoteVersionControl remoteVersionControl) throws VException;
	public abstract void deleteAll() throws VException;
}
