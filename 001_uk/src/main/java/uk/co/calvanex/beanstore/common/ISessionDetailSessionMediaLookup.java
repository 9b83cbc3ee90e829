package uk.co.calvanex.beanstore.common;

import uk.co.calvanex.system.error.PosException;

/**
 * The lookup interface for SessionDetails by SessionMedia
 * 
 */
public interface ISessionDetailSessionMediaLookup extends uk.co.calvanex.system.iface.ISupport {
  /**
   * @param sessionMedia
   * @return a SessionDetail array
   * @throws PosException 
   */
  public ISessionDetail[] fetchBySessionMedia(ISessionMedia sessionMedia) throws PosException;
}
