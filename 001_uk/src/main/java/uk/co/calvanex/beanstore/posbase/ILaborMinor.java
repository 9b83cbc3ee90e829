/*
 * Data record keyed by a BigDecimal OrguId. It holds an age ceiling and an age floor, both typed
 * as ICurrency, and an Updated timestamp.
 */
package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.util.LocalTimestamp;

public interface ILaborMinor extends IData {
	
	public BigDecimal getOrguId();
	public void setOrguId(BigDecimal pOrguId);
	
	/**
	 * The age bounds use ICurrency, not int, so comparing them with integer ages such as
	 * ILevel5.getAgeCustomer needs a conversion.
	 */
	public ICurrency getAgeCeiling();
	public void setAgeCeiling(ICurrency pAgeCeiling);
	
	public ICurrency getAgeFloor();
	public void setAgeFloor(ICurrency pAgeFloor);
	
	public LocalTimestamp getUpdated();
	public void setUpdated(LocalTimestamp pUpdated);

}
