/*
 * Declares data access for IStore records keyed by a BigDecimal id, with PosException on failure.
 * Records come back singly, as arrays from fetchAll or a QQuery, or one at a time. The
 * one-at-a-time path uses the int returned by fetchOpen, fetchQuery or fetchQueryEx, which is then
 * passed to fetchNext and fetchClose.
 */
package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.system.query.QQuery;

public interface IStoreLookup extends ISupport
{
    public abstract IStore fetchEmpty();

    public abstract IStore fetchEqual(BigDecimal id) throws PosException;

    public abstract IStore fetchRecord(int handle, IStore args, int offset) throws PosException;

    public abstract IStore[] fetchAll() throws PosException;

    public abstract int fetchOpen(boolean fromTop) throws PosException;
    
    /**
     * The overloads differ by argument: a String where clause gives an int, and a QQuery gives an
     * IStore array.
     */
    public abstract int fetchQuery(String where) throws PosException;
    
    public abstract IStore[] fetchQuery(QQuery query) throws PosException;

    public abstract int fetchQueryEx(String condition) throws PosException;

    public abstract IStore fetchNext(int handle) throws PosException;

    public abstract void fetchClose(int handle) throws PosException;

    public abstract void delete(IStore store) throws PosException;

    public abstract void update(IStore store) throws PosException;

    public abstract void insert(IStore store) throws PosException;

    public abstract void post(IStore store) throws PosException;
    
    public abstract void deleteAll() throws PosException;
}
