/*
 * Declares data access for multi-buy items keyed by the GID and SID pair: an empty bean, keyed and
 * whole-table fetches, batch cursors, and single-row writes. Every call except fetchEmpty can
 * throw PosException.
 */
package uk.co.calvanex.beanstore.mixMatch;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

public interface IMultiBuyItemLookup extends ISupport {
    public IMultiBuyItem fetchEmpty();
    public IMultiBuyItem fetchEqual(short gid, short sid) throws PosException;
    public IMultiBuyItem fetchRecord(int operator, IMultiBuyItem bean, int fetch_type) throws PosException;
    public IMultiBuyItem[] fetchAll() throws PosException;
    /**
     * Returns the fetch_id handle that is read with fetchNext and released with fetchClose.
     */
    public int fetchOpen(boolean update) throws PosException;
    public int fetchQuery(String query) throws PosException;
    public int fetchQueryEx(String query) throws PosException;
    public IMultiBuyItem fetchNext(int fetch_id) throws PosException;
    public void fetchClose(int fetch_id) throws PosException;
    public void delete(IMultiBuyItem bean) throws PosException;
    public void update(IMultiBuyItem bean) throws PosException;
    public void insert(IMultiBuyItem bean) throws PosException;
    public void post(IMultiBuyItem bean) throws PosException;
}
