package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;

/**
 * Secondary lookup of panels by the panel group they belong to.
 */
public interface IPanelPanelGroupIdLookup extends ISupport, IFetchRecord
{
	/**
	 * Returns an array, so expect zero or more panels.
	 */
	IPanel[] fetchByGroupId(BigDecimal groupId) throws PosException;
}
