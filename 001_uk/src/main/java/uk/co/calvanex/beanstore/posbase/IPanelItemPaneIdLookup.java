package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;

/**
 * Lookup interface for IPanelItem
 */

public interface IPanelItemPaneIdLookup extends ISupport, IFetchRecord
{

  /**
   * get all IPanelItem objects for panel items in panel.
   * @param panelId  the panelId
   * @return   array of all valid IPanelItem objects
   * @throws PosException
   */
	IPanelItem[] fetchByPanelId(BigDecimal panelId) throws PosException;
  
  
}
