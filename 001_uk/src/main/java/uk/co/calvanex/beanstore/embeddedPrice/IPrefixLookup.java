/*
 * Declares storage operations for IPrefix records keyed by a string prefix ID. It declares no
 * query methods: callers read with fetchEqual, fetchAll or fetchRecord, or pass the int from
 * fetchOpen to fetchNext and fetchClose, and they write with delete, update, insert, post or
 * deleteAll.
 */
package uk.co.calvanex.beanstore.embeddedPrice;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;

public interface IPrefixLookup extends IFetchRecord, ISupport {

    public IPrefix fetchEmpty();

    public IPrefix fetchEqual(String prefixID) throws PosException;

    public IPrefix[] fetchAll() throws PosException;

    public IPrefix fetchRecord(int fetchType, IPrefix data, int offset)
            throws PosException;

    public int fetchOpen(boolean localFirst) throws PosException;

    public IPrefix fetchNext(int cursor) throws PosException;

    public void fetchClose(int cursor) throws PosException;

    public void delete(IPrefix data) throws PosException;

    public void update(IPrefix data) throws PosException;

    public void insert(IPrefix data) throws PosException;

    public void post(IPrefix data) throws PosException;

    public void deleteAll() throws PosException;
}
