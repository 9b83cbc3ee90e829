/*
 * Declares one numbered ICurrency value line beneath an ISessionMedia; ISessionDetailLookup keys
 * it by that media plus the short detailNumber.
 */
package uk.co.calvanex.beanstore.common;

public interface ISessionDetail extends uk.co.calvanex.system.iface.IData,
    uk.co.calvanex.util.ICloneable {

  public ISessionMedia getSessionMedia();

  public void setSessionMedia(ISessionMedia sessionMedia);
  public short getDetailNumber();

  public void setDetailNumber(short detailNumber);
  public uk.co.calvanex.system.iface.ICurrency getDetailValue();

  public void setDetailValue(uk.co.calvanex.system.iface.ICurrency detailValue);
}
