/*
 * Declares a cloneable record of one operator's tips: a String operator ID, tip cash and tip
 * charge totals and a paid-out amount as ICurrency, a trading date and a BigDecimal orgu ID, each
 * with a getter and setter.
 */
package uk.co.calvanex.beanstore.pettyCash;

import java.math.BigDecimal;

import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.LocalDate;

public interface ITotalOperatorTip extends IData, ICloneable
{
	/* IData */
	public Object clone();

	
	/* column values */
	public String getOperatorID();
	
	public void setOperatorID(String operatorID);
	
	public void setTotalTipCash(ICurrency totalTipCash);
	
	public ICurrency getTotalTipCash();
	
	public void setTotalTipCharge(ICurrency totalTipCharge);
	
	public ICurrency getTotalTipCharge();
	
	public void setPaidOut(ICurrency paidOut);
	
	public ICurrency getPaidOut();
	
	public LocalDate getTradingDate();

	public void setTradingDate(LocalDate date);
	
	/**
	 * Orgu ID, operator ID and trading date are the three values that
	 * ITotalOperatorTipLookup.fetchEqual takes to find one record.
	 */
	public BigDecimal getOrguID();
	
	public void setOrguID(BigDecimal orguID);
}
