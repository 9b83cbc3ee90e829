/*
 * Declares a single lookup that returns the IAccessPointRoleLink records for a role id as an
 * array.
 */
package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

public interface IAccessPointRoleLinkByRoleIdLookup extends ISupport {
	public IAccessPointRoleLink[] fetchByRoleId(BigDecimal roleId)
			throws PosException;
}
