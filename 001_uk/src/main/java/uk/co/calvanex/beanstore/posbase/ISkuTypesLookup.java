/*
 * Declares data access for ISkuTypes records keyed by a short type code, with PosException on
 * failure. Records come back singly, as an array from fetchAll, or one at a time through the int
 * returned by fetchOpen, fetchQuery or fetchQueryEx, which is then passed to fetchNext and
 * fetchClose.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

public interface ISkuTypesLookup extends ISupport
{
    public abstract ISkuTypes fetchEmpty();
    
    public abstract ISkuTypes fetchEqual(short skuType) throws PosException;

    public abstract ISkuTypes fetchRecord(int handle, ISkuTypes args, int offset) throws PosException;
    
    public abstract ISkuTypes[] fetchAll() throws PosException;

    public abstract int fetchOpen(boolean fromTop) throws PosException;
    
    /**
     * fetchQuery and fetchQueryEx have the same parameter and return types and differ only by
     * name.
     */
    public abstract int fetchQuery(String condition) throws PosException;

    public abstract int fetchQueryEx(String condition) throws PosException;

    public abstract ISkuTypes fetchNext(int handle) throws PosException;

    public abstract void fetchClose(int handle) throws PosException;
    
    public abstract void delete(ISkuTypes skuTypes) throws PosException;
    
    public abstract void update(ISkuTypes skuTypes) throws PosException;
    
    public abstract void insert(ISkuTypes skuTypes) throws PosException;
    
    public abstract void post(ISkuTypes skuTypes) throws PosException;
}
