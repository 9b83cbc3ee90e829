/*
 * Fetches IPanel records for a BigDecimal id as an array rather than a single IPanel, so a caller
 * wanting one panel must pick an element.
 */
package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;

/**
 * Lookup interface for IPanel
 */

public interface IPanelPanelIdLookup extends ISupport, IFetchRecord
{

	IPanel[] fetchById(BigDecimal id) throws PosException;

}
