/*
 * Loyalty parameter set holding an id, a name, start and end dates, and a time period given as a
 * multiplier and a unit constant.
 */
package uk.co.calvanex.beanstore.totaller;

public interface ILoyaltyParams {

	public int getParamsId();
	public String getParamsName(); 
	public String getTimePeriodEnd();
	public int getTimePeriodMultiplier(); 
	public String getTimePeriodStart(); 
	public int getTimePeriodUnitConstant();
}
