/*
 * Data record linking a BigDecimal device id to an ILevel5 record.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.iface.IData;

public interface IDeviceLvl5Link extends IData {

    java.math.BigDecimal getDeviceId();

    void setDeviceId(java.math.BigDecimal _deviceId);

    ILevel5 getLevel5();

    void setLevel5(ILevel5 _level5);

}
