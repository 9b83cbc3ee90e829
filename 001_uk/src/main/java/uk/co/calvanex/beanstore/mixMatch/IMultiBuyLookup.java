/*
 * Declares data access for multi-buy offers keyed by a short id, with the same fetch, batch cursor
 * and write calls as the item lookup.
 */
package uk.co.calvanex.beanstore.mixMatch;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

public interface IMultiBuyLookup extends ISupport {
    public IMultiBuy fetchEmpty();
    /**
     * The key is the short id an IMultiBuy carries, so it must fit the short range -32768 to
     * 32767.
     */
    public IMultiBuy fetchEqual(short key) throws PosException;
    public IMultiBuy fetchRecord(int operator, IMultiBuy bean, int fetch_type) throws PosException;
    public IMultiBuy[] fetchAll() throws PosException;
    public int fetchOpen(boolean update) throws PosException;
    public int fetchQuery(String query) throws PosException;
    public int fetchQueryEx(String query) throws PosException;
    public IMultiBuy fetchNext(int fetch_id) throws PosException;
    public void fetchClose(int fetch_id) throws PosException;
    public void delete(IMultiBuy bean) throws PosException;
    public void update(IMultiBuy bean) throws PosException;
    public void insert(IMultiBuy bean) throws PosException;
    public void post(IMultiBuy bean) throws PosException;
}
