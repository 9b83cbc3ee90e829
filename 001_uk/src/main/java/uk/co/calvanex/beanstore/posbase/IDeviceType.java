package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.iface.IData;

/**
 * deviceTypeId is the key that IDeviceTypeLookup.fetchEqual takes. deviceType is a separate
 * BigDecimal field, and the tolerance is a double.
 */
public interface IDeviceType extends IData {

    public void setDeviceTypeId(java.math.BigDecimal deviceTypeId);

    public java.math.BigDecimal getDeviceTypeId();

    public void setDeviceTypeName(String deviceTypeName);

    public String getDeviceTypeName();

    public void setTolerancePercent(double tolerancePercent);

    public double getTolerancePercent();

    public void setDeviceType(java.math.BigDecimal deviceType);

    public java.math.BigDecimal getDeviceType();

}
