/*
 * Declares data access for IReasonAction records keyed by an IReason and an IValidationCode
 * action, which match the reason and action properties of IReasonAction. Every method except
 * fetchEmpty throws VException. fetchOpen, fetchQuery(String) and fetchQueryEx return an int of
 * the type that fetchNext and fetchClose take as a handle.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.system.query.QCondition;
import uk.co.calvanex.system.query.QQuery;

public abstract interface IReasonActionLookup extends ISupport, IFetchRecord {
abstract public IReasonAction fetchEmpty();
abstract public IReasonAction fetchEqual(IReason reason, IValidationCode action) throws VException;
/**
 * fetchByReason uses the reason key alone and returns an array, whereas fetchEqual needs both keys
 * and returns one record.
 */
abstract public IReasonAction[] fetchByReason(IReason reason) throws VException;
abstract public IReasonAction fetchRecord(int index, IReasonAction reasonAction, int column) throws VException;
abstract public IReasonAction[] fetchAll() throws VException;
/**
 * The QQuery overload returns records, while the String overload below returns an int handle.
 */
abstract public IReasonAction[] fetchQuery(QQuery query) throws VException;
abstract public IReasonAction[] fetchCondition(QCondition condition) throws VException;
abstract public int fetchOpen(boolean forUpdate) throws VException;
abstract public int fetchQuery(String source) throws VException;
abstract public int fetchQueryEx(String metaSql) throws VException;
abstract public IReasonAction fetchNext(int handle) throws VException;
abstract public void fetchClose(int handle) throws VException;
abstract public void delete(IReasonAction reasonAction) throws VException;
abstract public void update(IReasonAction reasonAction) throws VException;
abstract public void insert(IReasonAction reasonAction) throws VException;
abstract public void post(IReasonAction reasonAction) throws VException;
abstract public void deleteAll() throws VException;
}
