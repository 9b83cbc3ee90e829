/*
 * Looks up panel items by their action string, returning the matches as an IPanelItem array.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

/**
 * Lookup interface for IPanelItem
 */

public interface IPanelItemByActionLookup extends ISupport
{
  IPanelItem[] fetchByAction(String action) throws PosException;
}
