package uk.co.calvanex.beanstore.common;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

/** Total till lookup interface.
  */
public interface ITotalTillTillLookup extends ISupport
{
  // fetchByTillNumber method
  public ITotalTill[] fetchByTillNumber(String tillNumber)
    throws PosException;
}
