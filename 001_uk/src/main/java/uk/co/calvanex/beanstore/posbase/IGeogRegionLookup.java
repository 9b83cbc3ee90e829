/*
 * Lookup for a single region by its BigDecimal id, which is also how a region's parent id is
 * turned back into a region.
 */
package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

public interface IGeogRegionLookup extends ISupport {

	public IGeogRegion fetchEqual(BigDecimal pId)
		throws PosException;
	
}
