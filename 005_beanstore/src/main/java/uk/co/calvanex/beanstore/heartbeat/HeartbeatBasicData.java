/*
 * Base for heartbeat records, giving fixed IFlattened answers: serverClass names HeartbeatServer,
 * isChanged is always false, action returns -1, and updateAction does nothing.
 */
package uk.co.calvanex.beanstore.heartbeat;

import java.util.Vector;

import uk.co.calvanex.system.iface.IFlattened;

public class HeartbeatBasicData
  implements IFlattened
  {
  static final long serialVersionUID=-7042122597411328569L;

  public String serverClass()
    {
    return "uk.co.calvanex.beanstore.heartbeat.HeartbeatServer";
    }
  
  public boolean isChanged(Vector v)
    {
    return false;
    }
  public boolean isChanged(String s)
    {
    return false;
    }
  public int     action()
    {
    return -1;
    }
  public void    updateAction(int v)
    {
    }

  }
