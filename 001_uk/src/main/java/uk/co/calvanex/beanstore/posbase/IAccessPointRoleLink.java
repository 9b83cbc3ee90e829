/*
 * Declares a link record pairing an access point id with a role id, both settable BigDecimals.
 */
package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

import uk.co.calvanex.system.iface.IData;

public interface IAccessPointRoleLink extends IData
{
	public final static int QUERY_BY_ACCESS_POINT_SET = 1;
	
	public BigDecimal getAccessPointId();
	
	public void setAccessPointId(BigDecimal accessPointId);
		
	public BigDecimal getRoleId();
		
	public void setRoleId(BigDecimal roleId);

	/**
	 * canRead is a read-only BigDecimal, not a boolean like IAccessPoint's flags.
	 */
	public BigDecimal getCanRead();
}
