/*
 * Declares a link pairing an application user id with a role id, both settable BigDecimals, plus a
 * read-only training flag.
 */
package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

import uk.co.calvanex.system.iface.IData;

public interface IApplicationUserRoleLink extends IData {

	public BigDecimal getApplicationUserId();

	public void setApplicationUserId(BigDecimal applicationUserId);

	public BigDecimal getRoleId();

	public void setRoleId(BigDecimal roleId);

	public boolean getTraining();

}
