/*
 * Declares a cloneable acquirer terminal record holding a BigDecimal acquirer id and device id, a
 * terminal id string and an int message number, each with a getter and setter.
 */
package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.util.ICloneable;

public interface IAcquirerTerminal extends IData, ICloneable
{
	/* IData */
	public Object clone();

	
	/* column values */
	public BigDecimal getAcquirerId();
	
	public void setAcquirerId(BigDecimal acquirerId);
	
	public String getTerminalId();
	
	public void setTerminalId(String terminalId);
	
	public int getMessageNumber();
	
	public void setMessageNumber(int messageNumber);
	
	public BigDecimal getDeviceId();
	
	public void setDeviceId(BigDecimal deviceId);
}
