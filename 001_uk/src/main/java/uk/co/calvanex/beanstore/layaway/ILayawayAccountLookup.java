/*
 * Declares storage access for layaway accounts, whose key is the account ID together with the
 * customer, as fetchEqual shows. It also implements IFetchRecord and offers fetchAll, handle-based
 * reading and delete, update, insert and post.
 */
package uk.co.calvanex.beanstore.layaway;

import uk.co.calvanex.beanstore.customer.ICustomer;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;

public interface ILayawayAccountLookup extends ISupport, IFetchRecord {

    public ILayawayAccount fetchEmpty();

    public ILayawayAccount fetchEqual(String accountID, ICustomer customer) throws PosException;

    public ILayawayAccount fetchRecord(int handle, ILayawayAccount instance, int sequence) throws PosException;

    public ILayawayAccount[] fetchAll() throws PosException;

    /**
     * The boolean chooses whether rows are opened for update; the returned int is the handle type
     * that fetchNext, fetchRecord and fetchClose accept.
     */
    public int fetchOpen(boolean forUpdate) throws PosException;

    public int fetchQuery(String query) throws PosException;

    public int fetchQueryEx(String query) throws PosException;

    public ILayawayAccount fetchNext(int handle) throws PosException;

    public void fetchClose(int handle) throws PosException;

    public void delete(ILayawayAccount instance) throws PosException;

    public void update(ILayawayAccount instance) throws PosException;

    public void insert(ILayawayAccount instance) throws PosException;

    public void post(ILayawayAccount instance) throws PosException;

}
