package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;

/**
 * Lookup interface for IPanelItem
 */

public interface IPanelItemPanelItemIdLookup extends ISupport, IFetchRecord
{

  /**
   * get an IPanelItem object by ID.
   * @param id  the panel item id
   * @return   array of all valid IPanelItem objects for id in index order.
   * @throws PosException
   */
	IPanelItem[] fetchById(BigDecimal id) throws PosException;
  
  
}
