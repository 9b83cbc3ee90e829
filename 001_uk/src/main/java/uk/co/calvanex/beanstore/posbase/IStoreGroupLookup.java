/*
 * Declares data access for IStoreGroup records, adding ISupport and IFetchRecord and reporting
 * failures as VException. Reads return whole arrays from fetchAll, fetchById, fetchCondition and
 * the QQuery fetchQuery. Reads can also go one at a time through the int returned by fetchOpen or
 * the String fetchQuery, which is then passed to fetchNext and fetchClose.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.system.query.QCondition;
import uk.co.calvanex.system.query.QQuery;

public interface IStoreGroupLookup extends ISupport, IFetchRecord
{
    public abstract IStoreGroup fetchEmpty();

    public abstract IStoreGroup fetchEqual(String id) throws VException;

    /**
     * It takes the same String key as fetchEqual but returns an array instead of one record.
     */
    public abstract IStoreGroup[] fetchById(String id) throws VException;

    public abstract IStoreGroup fetchRecord(int handle, IStoreGroup args,
        int offset) throws VException;

    public abstract IStoreGroup[] fetchAll() throws VException;

    /**
     * This fetchQuery overload takes a QQuery and returns records. The String overload returns an
     * int instead.
     */
    public abstract IStoreGroup[] fetchQuery(QQuery query) throws VException;

    public abstract IStoreGroup[] fetchCondition(QCondition condition) throws VException;

    public abstract int fetchOpen(boolean fromTop) throws VException;

    public abstract int fetchQuery(String condition) throws VException;

    public abstract int fetchQueryEx(String condition) throws VException;

    public abstract IStoreGroup fetchNext(int handle) throws VException;

    public abstract void fetchClose(int handle) throws VException;

    public abstract void delete(IStoreGroup storeGroup) throws VException;

    public abstract void update(IStoreGroup storeGroup) throws VException;

    public abstract void insert(IStoreGroup storeGroup) throws VException;

    public abstract void post(IStoreGroup storeGroup) throws VException;

    public abstract void deleteAll() throws VException;

}
