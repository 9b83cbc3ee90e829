/*
 * Declares a labor role record holding BigDecimal ausr, orgu and role ids together with holiday,
 * normal, overtime and premium rates as ICurrency values, each with a getter and setter.
 */
package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;

public interface IAusrLaborRole extends IData
{

	public BigDecimal getAusrId();
	
	public void setAusrId(BigDecimal ausrId);
	
	public BigDecimal getOrguId();

	public void setOrguId(BigDecimal orguId);
	
	public BigDecimal getRoleId();

	public void setRoleId(BigDecimal roleId);
	
	public ICurrency getHolidayRate();

	public void setHolidayRate(ICurrency holidayRate);
	
	public ICurrency getNormalRate();

	public void setNormalRate(ICurrency normalRate);
	
	public ICurrency getOvertimeRate();

	public void setOvertimeRate(ICurrency overtimeRate);
	
	public ICurrency getPremiumRate();

	public void setPremiumRate(ICurrency premiumRate);
}
