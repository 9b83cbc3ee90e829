/*
 * Declares storage access for gift vouchers: a single fetch by voucher number, bulk fetchAll, a
 * handle-based read path and write operations, all but fetchEmpty throwing PosException.
 */
package uk.co.calvanex.beanstore.giftVoucher;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

public interface IGiftVoucherLookup extends ISupport {

    public IGiftVoucher fetchEmpty();

    public IGiftVoucher fetchEqual(String voucherNumber) throws PosException;

    public IGiftVoucher fetchRecord(int handle, IGiftVoucher instance, int sequence) throws PosException;

    public IGiftVoucher[] fetchAll() throws PosException;

    /**
     * fetchOpen, fetchQuery and fetchQueryEx return an int, which matches the handle parameter
     * that fetchNext, fetchRecord and fetchClose take.
     */
    public int fetchOpen(boolean forUpdate) throws PosException;

    public int fetchQuery(String query) throws PosException;

    public int fetchQueryEx(String query) throws PosException;

    public IGiftVoucher fetchNext(int handle) throws PosException;

    public void fetchClose(int handle) throws PosException;

    public void delete(IGiftVoucher instance) throws PosException;

    public void update(IGiftVoucher instance) throws PosException;

    public void insert(IGiftVoucher instance) throws PosException;

    public void post(IGiftVoucher instance) throws PosException;

}
