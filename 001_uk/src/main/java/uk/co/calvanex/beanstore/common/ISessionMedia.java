/*
 * Declares the short count and ICurrency value of one media kind under an ISessionEvent.
 * ISessionMediaLookup keys it by that event plus the IMediaInfo, and ISessionDetail lines hang
 * beneath it.
 */
package uk.co.calvanex.beanstore.common;

public interface ISessionMedia extends uk.co.calvanex.util.ICloneable,
    uk.co.calvanex.system.iface.IData {

  public ISessionEvent getSessionEvent();

  public void setSessionEvent(ISessionEvent sessionEvent);
  public uk.co.calvanex.beanstore.posbase.IMediaInfo getMedia();

  public void setMedia(uk.co.calvanex.beanstore.posbase.IMediaInfo media);
  public short getMediaCount();

  public void setMediaCount(short mediaCount);
  public uk.co.calvanex.system.iface.ICurrency getMediaValue();

  public void setMediaValue(
      uk.co.calvanex.system.iface.ICurrency mediaValue);
}
