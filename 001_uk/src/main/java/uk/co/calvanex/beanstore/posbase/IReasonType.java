/*
 * Defines a reason type bean, which is a string code with a description, together with the string
 * codes "1" to "22" that name each reason kind.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.iface.IData;

public abstract interface IReasonType extends IData {
	/**
	 * The codes are strings, so compare them with equals. They also sort as text, so STOCK_ADJ
	 * "10" orders before TRANS_DISCOUNT "2".
	 */
	public static final String LINE_DISCOUNT = "1";
	public static final String TRANS_DISCOUNT = "2";
	public static final String PRICE_OVERRIDE = "3";
	public static final String MIX_AND_MATCH = "4";
	public static final String PETTY_CASH_IN = "5";
	public static final String PETTY_CASH_OUT = "6";
	public static final String TRANS_NOSALE = "7";
	public static final String PROMOTION = "8";
	public static final String VOID = "9";
	public static final String STOCK_ADJ = "10";
	public static final String REFUND = "11";
	public static final String POST_VOID = "12";
	public static final String PRICE_AMEND = "13";
	public static final String FAULT = "14";
	public static final String GOODWILL = "15";
	public static final String EXCHANGE = "16";
	public static final String SYSTEM = "17";
	public static final String DEPARTMENT_SALE = "18";
	public static final String AUDIT = "19";
	public static final String KEYED_CARD_ENTRY = "20";
	public static final String KEYED_CARD_ENTRY_REFUND = "21";
	public static final String KEYED_CARD_ENTRY_CNP = "22";
	
	/**
	 * Returns a code in the same String form as the constants above.
	 */
	abstract public String getReasonType();
	abstract public void setReasonType(String reasonType);
	abstract public String getDescription();
	abstract public void setDescription(String description);
}
