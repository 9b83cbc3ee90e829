/*
 * Declares one lookup that returns an array of IAccessPoint records for a BigDecimal set id, the
 * same kind of value that IAccessPoint.getAccessPointSetId returns.
 */
package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

public interface IAccessPointByAccessPointSetIdLookup extends ISupport {

	public IAccessPoint[] fetchByAccessPointSetId(BigDecimal accessPointSetId)
			throws PosException;

}
