/*
 * Declares reads for IRemoteOperator records keyed by a code string, plus update. The plain reads
 * and update throw PosException, while the QQuery and QCondition reads throw VException. The int
 * from fetchOpen, fetchQuery(String) or fetchQueryEx has the handle type that fetchNext and
 * fetchClose take.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.system.query.QCondition;
import uk.co.calvanex.system.query.QQuery;

public abstract interface IRemoteOperatorLookup extends ISupport {
	abstract public IRemoteOperator fetchEmpty();
	abstract public IRemoteOperator fetchEqual(String code) throws PosException;
	abstract public IRemoteOperator fetchRecord(int index, IRemoteOperator remoteOperator, int column) throws PosException;
	abstract public IRemoteOperator[] fetchAll() throws PosException;
	abstract public int fetchOpen(boolean forUpdate) throws PosException;
	abstract public int fetchQuery(String source) throws PosException;
	abstract public int fetchQueryEx(String metaSql) throws PosException;
	abstract public IRemoteOperator fetchNext(int handle) throws PosException;
	abstract public void fetchClose(int handle) throws PosException;
	/**
	 * This overload returns an array, unlike the String overload, which returns an int handle.
	 */
	abstract public IRemoteOperator[] fetchQuery(QQuery query) throws VException;
	abstract public IRemoteOperator[] fetchCondition(QCondition condition) throws VException;
	abstract public void update(IRemoteOperator remoteOperator) throws PosException;
}
