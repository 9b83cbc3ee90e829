/*
 * Declares a blank-record fetch and a lookup that returns the role links for one application user
 * id as an array; both declare PosException.
 */
package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

public interface IApplicationUserRoleLinkLookup extends ISupport {

	public IApplicationUserRoleLink fetchEmpty() throws PosException;

	public IApplicationUserRoleLink[] fetchByApplicationUserId(
			BigDecimal applicationUserId) throws PosException;
}
