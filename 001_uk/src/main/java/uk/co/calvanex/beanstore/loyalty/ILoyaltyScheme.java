package uk.co.calvanex.beanstore.loyalty;

import java.math.BigDecimal;

import uk.co.calvanex.system.iface.IData;

/**
 * Scheme constants sit in the 37000 range and reward-type constants in the 40000 range, so a value
 * from one group never equals one from the other.
 */
public interface ILoyaltyScheme extends IData {
	// loyalty schemes
	public static final int VALC_LOYALTY_SCHEME_CUSTOMER = 37001;
	public static final int VALC_LOYALTY_SCHEME_STAFF = 37002;
	// loyalty reward types
	public static final int VALC_LOYALTY_RT_POINTS = 40001;
	public static final int VALC_LOYALTY_RT_PERCENT = 40002;
	
	BigDecimal getLoyaltySchemeID();
	void setLoyaltySchemeID(
	BigDecimal value);
	String getSchemeName();
	void setSchemeName(
	String value);
	int getSchemeType();
	void setSchemeType(
	int value);
	int getRewardType();
	void setRewardType(
	int value);
	boolean getRewardByLine();
	void setRewardByLine(
	boolean value);
	int getValidAttempts();
	void setValidAttempts(
	int value);
	String getLoyaltySchemeCode();
	void setLoyaltySchemeCode(
	String value);
	/**
	 * int valid bits in terms of points configuration for a
	 * given scheme.
	 * @param value
	 */	
	void setPointsConfiguration(
	int value);
	/**
	 * int valid bits in terms of points configuration for a
	 * given scheme.
	 */	
	int getPointsConfiguration();
}
