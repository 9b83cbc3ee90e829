/*
 * Fetches the array of sessions for one ITill, through a single method.
 */
package uk.co.calvanex.beanstore.common;

import uk.co.calvanex.beanstore.posbase.ITill;
import uk.co.calvanex.system.error.PosException;

public interface ISessionTillKeyLookup extends uk.co.calvanex.system.iface.ISupport {
  
  public ISession[] fetchByTill(ITill till) throws PosException;
}
