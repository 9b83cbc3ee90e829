/*
 * Describes one discount line of a transaction as a bean of getters and setters, and it also
 * extends IData and ICloneable. Its company, store, till, transaction and discount number are the
 * five arguments of ITxnDiscountLookup.fetchEqual. The reason and the discount code are held as
 * IReason and IDiscountCode objects rather than as plain code strings.
 */
package uk.co.calvanex.beanstore.posupdate;

import java.math.BigDecimal;

import uk.co.calvanex.beanstore.posbase.IDiscountCode;
import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.LocalTimestamp;

public interface ITxnDiscount extends IData, ICloneable {
	
	/**
	 * Returns Object, so callers cast the copy back to ITxnDiscount.
	 */
	public abstract Object clone() ;

	public abstract String getStoreCode() ;

	public abstract void setStoreCode(String value) ;

	public abstract String getTillNumber() ;

	public abstract void setTillNumber(String value) ;

	public abstract int getTransactionNumber() ;

	public abstract void setTransactionNumber(int value) ;

	/**
	 * A short, matching the short discountNumber argument of ITxnDiscountLookup.fetchEqual, so
	 * values above 32767 cannot be held.
	 */
	public abstract short getDiscountNumber() ;

	public abstract void setDiscountNumber(short value) ;

	public abstract double getRate() ;

	public abstract void setRate(double value) ;

	public abstract ICurrency getAmount() ;

	public abstract void setAmount(ICurrency value) ;

	public abstract IReason getReason() ;

	public abstract void setReason(IReason value) ;

	public abstract String getSubReasonCodes() ;

	public abstract void setSubReasonCodes(String value) ;

	public abstract IDiscountCode getDiscountCode() ;

	public abstract void setDiscountCode(IDiscountCode value) ;

	public abstract boolean getVoided() ;

	public abstract void setVoided(boolean value) ;

	/**
	 * A BigDecimal, so compare IDs with compareTo rather than equals. BigDecimal.equals also
	 * compares scale, so 5.0 and 5.00 are not equal under it.
	 */
	public abstract void setPromotionID(BigDecimal id) ;

	public abstract BigDecimal getPromotionID() ;

	public abstract String getCompanyCode();

	public abstract void setCompanyCode(String value);

	public abstract void setDiscountDateTime(LocalTimestamp value) ;

	public abstract LocalTimestamp getDiscountDateTime() ;

	/**
	 * The trigger, display and parent discount numbers are shorts like the discount number. They
	 * are stored as plain numbers, not as object references.
	 */
	public abstract short getTriggerDetailNumber() ;

	public abstract void setTriggerDetailNumber(short value) ;

	public abstract short getDisplayDetailNumber() ;

	public abstract void setDisplayDetailNumber(short value) ;

	public abstract short getParentDiscountNumber() ;

	public abstract void setParentDiscountNumber(short value) ;

	public abstract boolean getVoidingLine() ;

	public abstract void setVoidingLine(boolean value) ;

	public abstract void setDepartmentCode(String value) ;

	public abstract String getDepartmentCode() ;

	public abstract void setPromotionCode(String value) ;

	public abstract String getPromotionCode() ;

	public abstract String getSDTaxCode() ;

	public abstract void setSDTaxCode(String sDTaxCode) ;

	/**
	 * A boxed Double, unlike the primitive rate, so null is a possible value. Unboxing a null into
	 * a double throws NullPointerException.
	 */
	public abstract Double getSDTaxRate() ;

	public abstract void setSDTaxRate(Double sDTaxRate) ;

	public abstract String getPromotionCampaignName() ;

	public abstract void setPromotionCampaignName(String promotionCampaignName) ;

	public abstract ICurrency getAmountDiscountable() ;

	public abstract void setAmountDiscountable(ICurrency amountDiscountable) ;

	public abstract String getStaffDiscountCategory() ;

	public abstract void setStaffDiscountCategory(String staffDiscountCategory) ;

	public abstract int getPromotionActivationCount() ;

	public abstract void setPromotionActivationCount(int promotionActivationCount) ;

}
