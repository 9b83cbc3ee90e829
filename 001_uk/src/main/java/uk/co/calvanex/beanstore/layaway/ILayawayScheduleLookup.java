/*
 * Declares storage access for layaway payment schedules, identified in fetchEqual by the parent
 * account and a byte payment number. Besides IFetchRecord it offers fetchAll, a handle-based read
 * path and delete, update, insert and post.
 */
package uk.co.calvanex.beanstore.layaway;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;

public interface ILayawayScheduleLookup extends ISupport, IFetchRecord {

    public ILayawaySchedule fetchEmpty();

    /**
     * The payment number is a byte, matching ILayawaySchedule.getPaymentNumber, so the account
     * plus that byte form the lookup key.
     */
    public ILayawaySchedule fetchEqual(ILayawayAccount layawayAccount, byte paymentNumber) throws PosException;

    public ILayawaySchedule fetchRecord(int handle, ILayawaySchedule instance, int sequence) throws PosException;

    public ILayawaySchedule[] fetchAll() throws PosException;

    public int fetchOpen(boolean forUpdate) throws PosException;

    public int fetchQuery(String query) throws PosException;

    public int fetchQueryEx(String query) throws PosException;

    public ILayawaySchedule fetchNext(int handle) throws PosException;

    public void fetchClose(int handle) throws PosException;

    public void delete(ILayawaySchedule instance) throws PosException;

    public void update(ILayawaySchedule instance) throws PosException;

    public void insert(ILayawaySchedule instance) throws PosException;

    public void post(ILayawaySchedule instance) throws PosException;

}
