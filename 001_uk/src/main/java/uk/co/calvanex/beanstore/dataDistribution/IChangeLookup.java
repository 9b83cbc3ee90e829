/*
 * Declares storage operations for IChange records, each identified by an int change ID. Callers
 * can fetch one record or all of them, or step through results by passing the int returned by
 * fetchOpen or by the string forms of fetchQuery to fetchNext and then fetchClose. Writes go
 * through delete, update, insert and post, and deleteAll takes no argument.
 */
package uk.co.calvanex.beanstore.dataDistribution;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;

public interface IChangeLookup extends ISupport, IFetchRecord {

    public IChange fetchEmpty();

    public IChange fetchEqual(int changeID) throws PosException;

    public IChange fetchRecord(int fetchType, IChange data, int offset)
            throws PosException;

    public IChange[] fetchAll() throws PosException;

    public int fetchOpen(boolean localFirst) throws PosException;

    public int fetchQuery(String query) throws PosException;

    public int fetchQueryEx(String query) throws PosException;

    public IChange fetchNext(int cursor) throws PosException;

    public void fetchClose(int cursor) throws PosException;

    public void delete(IChange data) throws PosException;

    public void update(IChange data) throws PosException;

    public void insert(IChange data) throws PosException;

    public void post(IChange data) throws PosException;

    public void deleteAll() throws PosException;
}
