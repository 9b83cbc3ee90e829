/*
 * Declares storage access for layaway items, each identified in fetchEqual by its parent account
 * plus a short detail number. It also implements IFetchRecord and has bulk, handle-based read and
 * write methods like the account lookup.
 */
package uk.co.calvanex.beanstore.layaway;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;

public interface ILayawayItemLookup extends ISupport, IFetchRecord {

    public ILayawayItem fetchEmpty();

    public ILayawayItem fetchEqual(ILayawayAccount layawayAccount, short detailNumber) throws PosException;

    public ILayawayItem fetchRecord(int handle, ILayawayItem instance, int sequence) throws PosException;

    public ILayawayItem[] fetchAll() throws PosException;

    public int fetchOpen(boolean forUpdate) throws PosException;

    public int fetchQuery(String query) throws PosException;

    public int fetchQueryEx(String query) throws PosException;

    public ILayawayItem fetchNext(int handle) throws PosException;

    /**
     * Takes the same int handle that fetchOpen, fetchQuery and fetchQueryEx return and that
     * fetchNext reads from.
     */
    public void fetchClose(int handle) throws PosException;

    public void delete(ILayawayItem instance) throws PosException;

    public void update(ILayawayItem instance) throws PosException;

    public void insert(ILayawayItem instance) throws PosException;

    public void post(ILayawayItem instance) throws PosException;

}
