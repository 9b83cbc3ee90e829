/*
 * Declares data access for IStyle records keyed by a String style code, with PosException on
 * failure. Records come back singly, as an array from fetchAll, or one at a time through the int
 * returned by fetchOpen, fetchQuery or fetchQueryEx, which is then passed to fetchNext and
 * fetchClose.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

public interface IStyleLookup extends ISupport
{
    public abstract IStyle fetchEmpty();

    /**
     * The String key has the same type as IStyle.getStyleCode.
     */
    public abstract IStyle fetchEqual(String styleCode) throws PosException;

    public abstract IStyle fetchRecord(int handle, IStyle args, int offset) throws PosException;

    public abstract IStyle[] fetchAll() throws PosException;

    public abstract int fetchOpen(boolean fromTop) throws PosException;

    public abstract int fetchQuery(String condition) throws PosException;

    public abstract int fetchQueryEx(String condition) throws PosException;

    public abstract IStyle fetchNext(int handle) throws PosException;

    public abstract void fetchClose(int handle) throws PosException;

    public abstract void delete(IStyle color) throws PosException;

    public abstract void update(IStyle color) throws PosException;

    public abstract void insert(IStyle color) throws PosException;

    public abstract void post(IStyle color) throws PosException;
}
