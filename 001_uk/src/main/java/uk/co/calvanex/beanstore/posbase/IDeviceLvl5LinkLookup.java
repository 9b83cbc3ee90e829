/*
 * Declares lookups of IDeviceLvl5Link records by the pair of device id and ILevel5, or as an array
 * for one device id.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;

public interface IDeviceLvl5LinkLookup extends ISupport, IFetchRecord {

    IDeviceLvl5Link fetchEmpty();

    IDeviceLvl5Link fetchEqual(java.math.BigDecimal _deviceId, ILevel5 _level5) throws PosException;

    /**
     * fetchRecord throws VException, while fetchEqual and fetchByDeviceId throw PosException, so
     * callers of this interface must handle both exception types.
     */
    IDeviceLvl5Link fetchRecord(int _fetchId, IDeviceLvl5Link _data, int _lockMode) throws VException;

    IDeviceLvl5Link[] fetchByDeviceId(java.math.BigDecimal _deviceId) throws PosException;

}
