/*
 * Declares an application user record holding a BigDecimal id and role id, an int tcStatus and a
 * LocalTimestamp tcEvent, each with a getter and setter.
 */
package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.util.LocalTimestamp;

public interface IApplicationUser extends IData
{
	public BigDecimal getId();
	
	public void setId(BigDecimal id);
	
	public BigDecimal getRoleId();
	
	public void setRoleId(BigDecimal roleId);
	
	public int getTcStatus();
	
	public void setTcStatus(int tcStatus);
	
	public LocalTimestamp getTcEvent();
	
	public void setTcEvent(LocalTimestamp tcEvent);
}
