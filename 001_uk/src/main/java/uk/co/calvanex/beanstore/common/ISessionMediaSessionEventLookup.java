package uk.co.calvanex.beanstore.common;

import uk.co.calvanex.system.error.PosException;

/**
 * Returns every media record held under the given session event.
 */
public interface ISessionMediaSessionEventLookup extends uk.co.calvanex.system.iface.ISupport {
  /**
   * @param sessionEvent
   * @return a SessionMedia array
   * @throws PosException 
   */
  public ISessionMedia[] fetchBySessionEvent(ISessionEvent sessionEvent) throws PosException;
}
