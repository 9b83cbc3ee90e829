/*
 * Declares data access for IDeviceType records keyed by a BigDecimal deviceTypeId, with writes and
 * deleteAll, all throwing PosException.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

public interface IDeviceTypeLookup extends ISupport {

    IDeviceType fetchEmpty();

    IDeviceType fetchEqual(java.math.BigDecimal _deviceTypeId) throws PosException;

    IDeviceType[] fetchAll() throws PosException;

    /**
     * There is no fetchRecord, so the int returned here or by the query methods goes only to
     * fetchNext and fetchClose.
     */
    int fetchOpen(boolean _forward) throws PosException;

    int fetchQuery(String _query) throws PosException;

    int fetchQueryEx(String _query) throws PosException;

    IDeviceType fetchNext(int _fetchId) throws PosException;

    void fetchClose(int _fetchId) throws PosException;

    void delete(IDeviceType _data) throws PosException;

    void update(IDeviceType _data) throws PosException;

    void insert(IDeviceType _data) throws PosException;

    void post(IDeviceType _data) throws PosException;

    void deleteAll() throws PosException;

}
