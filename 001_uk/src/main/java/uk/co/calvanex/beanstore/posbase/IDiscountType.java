/*
 * Data record for a discount type, identified by a string code, with a description and a flag for
 * whether a reason is required. It also holds the IReasonType that applies when a reason is given.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.iface.IData;

public interface IDiscountType extends IData {
	
	/**
	 * The type codes are Strings, so they must be compared with equals, and they do not sort as
	 * numbers: "10" comes before "2" in string order.
	 */
	public static final String LINE = "1";
	public static final String TRANSACTION = "2";
	public static final String PRICE_OVERRIDE = "3";
	public static final String TRANSACTION_IN_LINES = "4";
	public static final String PROMOTION = "8";
	public static final String PRICE_AMEND = "9";
	public static final String POST_SALE_PRICE_AMEND = "10";
	
	public String getDiscountType();
	public void setDiscountType(String pDiscountType);

	
	public String getDescription();
	public void setDescription(String pDescription);

	
	/**
	 * The reason flag and the reason type are separate fields, so code that needs a reason should
	 * check both.
	 */
	public boolean getReasonRequired();
	public void setReasonRequired(boolean pReasonRequired);

	public IReasonType getReasonType();
	public void setReasonType(IReasonType pReasonType);
	
}
