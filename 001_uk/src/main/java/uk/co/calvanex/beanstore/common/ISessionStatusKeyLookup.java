/*
 * Fetches the sessions holding a given ISessionStatus, and reads one session by fetch handle with
 * an int options value.
 */
package uk.co.calvanex.beanstore.common;

import uk.co.calvanex.system.error.PosException;

public interface ISessionStatusKeyLookup extends uk.co.calvanex.system.iface.ISupport {
  
  public ISession[] fetchByStatus(ISessionStatus status) throws PosException;

  ISession fetchRecord(int handle, ISession currentRow, int options)
      throws PosException;
}
