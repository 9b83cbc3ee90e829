package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;

/**
 * Lookup interface for IPanelGroup
 */

public interface IPanelGroupIdLookup extends ISupport, IFetchRecord
{

  /**
   * get all IPanelGroup objects for the given group id.
   * @param groupId  the id of the panel group
   * @return   array of all valid IPanelGroup objects for groupId in index order.
   * @throws PosException
   */
  IPanelGroup[] fetchById(BigDecimal groupId) throws PosException;
  
  
}
