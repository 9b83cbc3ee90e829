/*
 * Declares data access for IDevicePersonality records keyed by a BigDecimal id, with writes and
 * deleteAll all throwing PosException.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

public interface IDevicePersonalityLookup extends ISupport {

    IDevicePersonality fetchEmpty();

    IDevicePersonality fetchEqual(java.math.BigDecimal _devicePersonalityId) throws PosException;

    IDevicePersonality[] fetchAll() throws PosException;

    /**
     * There is no fetchRecord here, so the int from fetchOpen or a query is used only with
     * fetchNext and fetchClose.
     */
    int fetchOpen(boolean _forward) throws PosException;

    int fetchQuery(String _query) throws PosException;

    int fetchQueryEx(String _query) throws PosException;

    IDevicePersonality fetchNext(int _fetchId) throws PosException;

    void fetchClose(int _fetchId) throws PosException;

    void delete(IDevicePersonality _data) throws PosException;

    void update(IDevicePersonality _data) throws PosException;

    void insert(IDevicePersonality _data) throws PosException;

    void post(IDevicePersonality _data) throws PosException;

    void deleteAll() throws PosException;

}
