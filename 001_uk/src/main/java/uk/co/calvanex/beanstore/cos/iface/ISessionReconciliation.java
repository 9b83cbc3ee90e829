/*
 * Data record carrying one int session id, with a setter and a getter.
 */
package uk.co.calvanex.beanstore.cos.iface;

import uk.co.calvanex.system.iface.IData;

/** SessionReconciliation interface. */
public interface ISessionReconciliation
  extends IData
{
  // sessionId property methods
  public void setSessionId(int sessionId);
  public int getSessionId();
}
