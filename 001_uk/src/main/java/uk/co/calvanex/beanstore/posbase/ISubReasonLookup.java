/*
 * Declares data access for ISubReason records, adding ISupport and IFetchRecord and reporting
 * failures as VException. Reads return arrays from fetchAll, fetchByReason, fetchCondition and the
 * QQuery fetchQuery. Reads can also go one at a time through the int returned by fetchOpen or the
 * String fetchQuery, which is then passed to fetchNext and fetchClose.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.system.query.QCondition;
import uk.co.calvanex.system.query.QQuery;

public interface ISubReasonLookup extends ISupport, IFetchRecord
{
    public abstract ISubReason fetchEmpty();

    /**
     * The key has two parts: the parent IReason and the String sub-reason code.
     */
    public abstract ISubReason fetchEqual(IReason reason, String subReasonCode) throws VException;

    /**
     * ISubReasonReasonLookup declares the same call, but with PosException where this one has
     * VException.
     */
    public abstract ISubReason[] fetchByReason(IReason reason) throws VException;

    public abstract ISubReason fetchRecord(int handle, ISubReason args, int offset) throws VException;

    public abstract ISubReason[] fetchAll() throws VException;

    public abstract ISubReason[] fetchQuery(QQuery query) throws VException;

    public abstract ISubReason[] fetchCondition(QCondition condition) throws VException;

    public abstract int fetchOpen(boolean fromTop) throws VException;

    public abstract int fetchQuery(String condition) throws VException;

    public abstract int fetchQueryEx(String condition) throws VException;

    public abstract ISubReason fetchNext(int handle) throws VException;

    public abstract void fetchClose(int handle) throws VException;

    public abstract void delete(ISubReason subReason) throws VException;

    public abstract void update(ISubReason subReason) throws VException;

    public abstract void insert(ISubReason subReason) throws VException;

    public abstract void post(ISubReason subReason) throws VException;

    public abstract void deleteAll() throws VException;
}
