package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.iface.IData;

/**
 * deviceTypeId is the key that IDeviceTypeLookup.fetchEqual takes. deviceType is the
 * validation code of the kind of device (1306: ECR), and the tolerance is a double.
 */
public interface IDeviceType extends IData {

    public void setDeviceTypeId(java.math.BigDecimal deviceTypeId);

    public java.math.BigDecimal getDeviceTypeId();

    public void setDeviceTypeName(String deviceTypeName);

    public String getDeviceTypeName();

    public void setTolerancePercent(double tolerancePercent);

    public double getTolerancePercent();

    public void setDeviceType(IValidationCode deviceType);

    public IValidationCode getDeviceType();

}
