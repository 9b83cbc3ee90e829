/*
 * Declares data access for IStoreParams records keyed by a BigDecimal id. Records come back
 * singly, as arrays, or one at a time. The one-at-a-time path uses the int returned by fetchOpen,
 * fetchQuery or fetchQueryEx, which is then passed to fetchNext and fetchClose.
 */
package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.system.query.QQuery;

public interface IStoreParamsLookup extends ISupport
{
    public abstract IStoreParams fetchEmpty();

    public abstract IStoreParams fetchEqual(BigDecimal id) throws PosException;

    public abstract IStoreParams fetchRecord(int handle, IStoreParams args,
            int offset) throws PosException;

    public abstract IStoreParams[] fetchAll() throws PosException;

    /**
     * Only this QQuery overload declares VException. Every other method declares PosException, so
     * callers of this one handle a different checked exception.
     */
    public abstract IStoreParams[] fetchQuery( QQuery query ) throws VException;
    
    public abstract int fetchOpen(boolean fromTop) throws PosException;

    public abstract int fetchQuery(String condition) throws PosException;

    public abstract int fetchQueryEx(String condition) throws PosException;

    public abstract IStoreParams fetchNext(int handle) throws PosException;

    public abstract void fetchClose(int handle) throws PosException;

    public abstract void delete(IStoreParams storeParams) throws PosException;

    public abstract void update(IStoreParams storeParams) throws PosException;

    public abstract void insert(IStoreParams storeParams) throws PosException;

    public abstract void post(IStoreParams storeParams) throws PosException;
}
