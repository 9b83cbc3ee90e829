/*
 * Declares storage access for gift voucher types with the same method set as IGiftVoucherLookup,
 * keyed by the type string passed to fetchEqual.
 */
package uk.co.calvanex.beanstore.giftVoucher;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

public interface IGiftVoucherTypeLookup extends ISupport {

    public IGiftVoucherType fetchEmpty();

    public IGiftVoucherType fetchEqual(String type) throws PosException;

    /**
     * Takes an existing IGiftVoucherType together with the handle and a sequence number, and
     * returns an IGiftVoucherType; fetchEmpty is the one method here that yields an instance
     * without declaring PosException.
     */
    public IGiftVoucherType fetchRecord(int handle, IGiftVoucherType instance, int sequence) throws PosException;

    public IGiftVoucherType[] fetchAll() throws PosException;

    public int fetchOpen(boolean forUpdate) throws PosException;

    public int fetchQuery(String query) throws PosException;

    public int fetchQueryEx(String query) throws PosException;

    public IGiftVoucherType fetchNext(int handle) throws PosException;

    public void fetchClose(int handle) throws PosException;

    public void delete(IGiftVoucherType instance) throws PosException;

    public void update(IGiftVoucherType instance) throws PosException;

    public void insert(IGiftVoucherType instance) throws PosException;

    public void post(IGiftVoucherType instance) throws PosException;

}
