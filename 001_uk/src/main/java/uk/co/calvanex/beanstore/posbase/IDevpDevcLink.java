/*
 * Data record that links a device id to a device personality id, both BigDecimal, under its own
 * BigDecimal link id, with a primitive boolean active flag. It is the record type that the two
 * DevpDevcLink lookups return and accept.
 */
package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

import uk.co.calvanex.system.iface.IData;

public interface IDevpDevcLink extends IData {

	public void setDevpDevcLinkId(BigDecimal pDevpDevcLinkId);
	
	public BigDecimal getDevpDevcLinkId();

	public void setDeviceId(BigDecimal pDeviceId);
		
	public BigDecimal getDeviceId();
	
	public void setDevicePersonalityId(BigDecimal pDevicePersonalityId);
		
	public BigDecimal getDevicePersonalityId();


	public void setActive(boolean pActive);
	
	public boolean getActive();

}
