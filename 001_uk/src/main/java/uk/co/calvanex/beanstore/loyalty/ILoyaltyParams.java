/*
 * Describes one loyalty parameter record tied to a scheme by ID. It can narrow by organization,
 * card type, designation, product group, legal tender and a from/to timestamp window.
 */
package uk.co.calvanex.beanstore.loyalty;

import java.math.BigDecimal;

import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.util.LocalTimestamp;

public interface ILoyaltyParams extends IData {
	public BigDecimal getLoyaltyParamID(); 
	public void setLoyaltyParamID(BigDecimal value); 
	public String getLoyaltyParamName(); 
	public BigDecimal getLoyaltySchemeID(); 
	public BigDecimal getOrganization(); 
	public int getCardType(); 
	public BigDecimal getDesignation(); 
	public String getProductGroup(); 
	public int getLegalTender(); 
	public LocalTimestamp getFromDate(); 
	public LocalTimestamp getToDate(); 
	/**
	 * Discount percent and points fields sit alongside minimum and maximum currency limits per
	 * transaction and per Tp. Only the ID and code have setters.
	 */
	public double getDiscountPercent(); 
	public int getPointsAmount(); 
	public int getPointsReward(); 
	public ICurrency getMinTxnAmount(); 
	public ICurrency getMaxTxnAmount(); 
	public ICurrency getMinTpAmount(); 
	public ICurrency getMaxTpAmount(); 
	public int getMaxTpTxn(); 
	public ICurrency getTpValue(); 
	public int getTpUnit(); 	
	public String getLoyaltyParamCode(); 
	public void setLoyaltyParamCode(String value); 
	public BigDecimal getStaffDiscountCategory();
}
