/*
 * Declares data access for ISupplier records keyed by a String supplier code, with PosException on
 * failure. Records come back singly, as an array from fetchAll, or one at a time. The
 * one-at-a-time path uses the int returned by fetchOpen, fetchQuery or fetchQueryEx, which is then
 * passed to fetchNext and fetchClose.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

public interface ISupplierLookup extends ISupport
{
    public abstract ISupplier fetchEmpty();
    
    /**
     * The key has the same type as ISupplier.getSupplierCode.
     */
    public abstract ISupplier fetchEqual(String supplierCode) throws PosException;
    
    public abstract ISupplier fetchRecord(int handle, ISupplier args, int offset) throws PosException;
    
    public abstract ISupplier[] fetchAll() throws PosException;

    public abstract int fetchOpen(boolean fromTop) throws PosException;
    
    public abstract int fetchQuery(String condition) throws PosException;

    public abstract int fetchQueryEx(String condition) throws PosException;

    public abstract ISupplier fetchNext(int handle) throws PosException;

    public abstract void fetchClose(int handle) throws PosException;
    
    public abstract void delete(ISupplier color) throws PosException;
    
    public abstract void update(ISupplier color) throws PosException;
    
    public abstract void insert(ISupplier color) throws PosException;
    
    public abstract void post(ISupplier color) throws PosException;
}
