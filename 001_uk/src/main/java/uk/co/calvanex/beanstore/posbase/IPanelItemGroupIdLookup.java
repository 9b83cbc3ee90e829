package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;

/**
 * Lookup interface for IPanelItem
 */

public interface IPanelItemGroupIdLookup extends ISupport, IFetchRecord
{

  /**
   * get all IPanelItem objects for panel items in group.
   * @param groupId  the groupId
   * @return   array of all valid IPanelItem objects
   * @throws PosException
   */
	IPanelItem[] fetchByGroupId(BigDecimal groupId) throws PosException;
  
  
}
