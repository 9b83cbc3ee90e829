package uk.co.calvanex.beanstore.heartbeat;

import java.util.Vector;

import uk.co.calvanex.system.base.BasicSupport;
import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.IProcessModule;

public class HeartbeatHeaderDataProcessModule
  extends BasicSupport
  implements IProcessModule
  {

  /**
   * Returns the same vector instance unchanged, so records pass through this module as they are.
   */
  public Vector process(Vector data) throws VException
    {
    return data;
    }

  }
