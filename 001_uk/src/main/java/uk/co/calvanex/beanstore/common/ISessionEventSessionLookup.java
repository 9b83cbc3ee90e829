package uk.co.calvanex.beanstore.common;

import uk.co.calvanex.system.error.PosException;

/**
 * Returns every event that belongs to the given session.
 */
public interface ISessionEventSessionLookup extends uk.co.calvanex.system.iface.ISupport {
  /**
   * @param session
   * @return an array of ISessionEvent objects
   * @throws PosException 
   */
  public ISessionEvent[] fetchBySession(ISession session) throws PosException;
}
