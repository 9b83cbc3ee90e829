/*
 * Data record for a discount code, tied to an IDiscountType object and carrying a description and
 * a class name. String constants name the kinds of code.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.iface.IData;

public interface IDiscountCode extends IData {
	
	/**
	 * These kinds are Strings rather than ints, so compare them with equals, not ==.
	 */
	public static final String PERCENT = "1";
	public static final String VALUE = "2";
	public static final String MOBILE_PHONE = "3";
	public static final String PRICE_OVERRIDE = "3";

	public IDiscountType getDiscountType();
	public void setDiscountType(IDiscountType pDiscountType);
	
	public String getDiscountCode();
	public void setDiscountCode(String pDiscountCode);
	
	public String getDescription();
	public void setDescription(String pDescription);
	
	public String getClassName();
	public void setClassName(String pClassName);

}
