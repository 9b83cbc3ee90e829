/*
 * Defines a tax breakpoint record as IData, with a getter and setter for each field: a short ID, a
 * short tax number, a repeating flag, and ICurrency maximum and tax amounts.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;

public interface ITaxBreakpoints extends IData
{
	public short getBreakpointID();
	public void setBreakpointID(short breakpointID);

	public boolean getRepeating();
	public void setRepeating(boolean repeating);

	public ICurrency getMaxAmount();
	public void setMaxAmount(ICurrency maxAmount);

	public ICurrency getAmountTax();
	public void setAmountTax(ICurrency amountTax);

	public short getTaxNumber();
	public void setTaxNumber(short taxNumber);

}
