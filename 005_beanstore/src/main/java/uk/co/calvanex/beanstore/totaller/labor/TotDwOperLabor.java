/*
 * Holds one labor total for an operator, role and organisational unit: six BigDecimal hour buckets
 * (normal, overtime, holiday, premium, rest and time towards overtime), a defined-time base, a
 * time code and type, and a last-amended timestamp. add merges another total into this one. When
 * the two defined-time bases differ, it first converts the other total's buckets with
 * DateSupport.convert, and each sum is rounded to two decimal places.
 */
package uk.co.calvanex.beanstore.totaller.labor;

import java.math.BigDecimal;

import uk.co.calvanex.beanstore.posbase.DateSupport;
import uk.co.calvanex.beanstore.totaller.ContextComponent;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.util.ICalendarWrapper;

public class TotDwOperLabor extends ContextComponent implements
		ITotDwOperLabor {

	/**
	 * Base used when definedTime is 0; getDefinedTime falls back to it.
	 */
	protected static final int defaultDefinedTime = 12;
	protected BigDecimal ZERO;
	protected static final int ROUND_PLACES = 2;

	/**
	 * Starts at the default base, and setDefinedTime can replace it; add compares this raw field,
	 * not getDefinedTime(), with the other total's base.
	 */
	protected int definedTime = defaultDefinedTime;
	protected BigDecimal orguId;
	protected BigDecimal appUserId;
	protected BigDecimal roleId;
	protected BigDecimal timeTowardsOvertime;
	protected BigDecimal timeNormal;
	protected BigDecimal timeOvertime;
	protected BigDecimal timeHoliday;
	protected BigDecimal timePremium;
	protected BigDecimal timeRest;

	protected ICalendarWrapper lastAmended;
	
	protected int timeType;
	
	protected String postName;

	/**
	 * Every hour bucket starts at zero so add can sum into it straight away. The ids, role and
	 * lastAmended stay null until their setters run.
	 */
	public TotDwOperLabor() {
		ZERO = new BigDecimal(0);
		timeTowardsOvertime = new BigDecimal(0);
		timeNormal = new BigDecimal(0);
		timeOvertime = new BigDecimal(0);
		timeHoliday = new BigDecimal(0);
		timePremium = new BigDecimal(0);
		timeRest = new BigDecimal(0);
	}

	public BigDecimal getOrguId() {
		return orguId;
	}

	public BigDecimal getAppUserId() {
		return appUserId;
	}

	public BigDecimal getRoleId() {
		return this.roleId;
	}

	public BigDecimal getTimeTowardsOvertime() {
		return this.timeTowardsOvertime;
	}

	public BigDecimal getTimeNormal() {
		return this.timeNormal;
	}

	public void setTimeNormal(BigDecimal normal) {
		this.timeNormal = normal;
	}

	public BigDecimal getTimeOvertime() {
		return this.timeOvertime;
	}

	public void setTimeOvertime(BigDecimal overtime) {
		this.timeOvertime = overtime;
	}

	public BigDecimal getTimeHoliday() {
		return this.timeHoliday;
	}

	public void setTimeHoliday(BigDecimal holiday) {
		this.timeHoliday = holiday;
	}

	public BigDecimal getTimePremium() {
		return this.timePremium;
	}

	public void setTimePremium(BigDecimal premium) {
		this.timePremium = premium;
	}

	public BigDecimal getTimeRest() {
		return this.timeRest;
	}

	public void setTimeRest(BigDecimal rest) {
		this.timeRest = rest;
	}

	public ICalendarWrapper getLastAmended() {
		return this.lastAmended;
	}

	public void setLastAmended(ICalendarWrapper amended) {
		this.lastAmended = amended;
	}

	/**
	 * When the bases are equal, the other total's buckets are added as they are. Otherwise each
	 * one is converted from the other total's base to this one's before adding. Every sum is
	 * rounded, so each bucket ends with scale 2 after this call, and a null bucket on either side
	 * makes the call throw NullPointerException.
	 */
	public void add(ITotDwOperLabor second) throws PosException {
		if (definedTime == second.getDefinedTime()) {
			timeHoliday = round(timeHoliday.add(second.getTimeHoliday()));
			timeNormal = round(timeNormal.add(second.getTimeNormal()));
			timeOvertime = round(timeOvertime.add(second.getTimeOvertime()));
			timePremium = round(timePremium.add(second.getTimePremium()));
			timeRest = round(timeRest.add(second.getTimeRest()));
			timeTowardsOvertime = round(timeTowardsOvertime.add(second
					.getTimeTowardsOvertime()));
		} else {
			// convert the other totals into this object's time base first
			int sdt = second.getDefinedTime();
			// Conversion goes through double and new BigDecimal(double), so binary fractions enter
			// the sum; the rounding that follows trims them back to two places.
			timeHoliday = round(timeHoliday.add(new BigDecimal(DateSupport
					.convert(second.getTimeHoliday().doubleValue(), sdt,
							this.definedTime))));
			timeNormal = round(timeNormal.add(new BigDecimal(DateSupport
					.convert(second.getTimeNormal().doubleValue(), sdt,
							this.definedTime))));
			timeOvertime = round(timeOvertime.add(new BigDecimal(DateSupport
					.convert(second.getTimeOvertime().doubleValue(), sdt,
							this.definedTime))));
			timePremium = round(timePremium.add(new BigDecimal(DateSupport
					.convert(second.getTimePremium().doubleValue(), sdt,
							this.definedTime))));
			timeRest = round(timeRest.add(new BigDecimal(DateSupport.convert(
					second.getTimeRest().doubleValue(), sdt, this.definedTime))));
			timeTowardsOvertime = round(timeTowardsOvertime
					.add(new BigDecimal(DateSupport.convert(second
							.getTimeTowardsOvertime().doubleValue(), sdt,
							this.definedTime))));
		}
	}
	
	/**
	 * A base of 0 would mean no base, so 0 is reported as the default of 12.
	 */
	public int getDefinedTime() {
		
		if (definedTime != 0) {
			return this.definedTime;
		} else {
			return getDefaultDefinedTime();
		}
	}

	public static int getDefaultDefinedTime() {
		return defaultDefinedTime;
	}

	/**
	 * The time code is stored in the postName field; setTimeCode writes the same field.
	 */
	public String getTimeCode() {
		return this.postName;
	}

	public void setTimeCode(String timeCode) {
		this.postName = timeCode;
	}
	
	public int getTimeType() {
		return timeType;
	}

	public void setTimeType(int timeType) {
		this.timeType = timeType;
	}

	public void setAppUserId(BigDecimal appUserId) {
		this.appUserId = appUserId;
	}

	public void setOrguId(BigDecimal orguId) {
		this.orguId = orguId;
	}

	public void setRoleId(BigDecimal roleId) {
		this.roleId = roleId;
	}

	public void setTimeTowardsOvertime(BigDecimal timeCumulative) {
		this.timeTowardsOvertime = timeCumulative;
	}

	public void setDefinedTime(int definedTime) {
		this.definedTime = definedTime;
	}

	/**
	 * ROUND_HALF_DOWN sends an exact tie toward zero: 1.125 becomes 1.12, while 1.126 becomes 1.13
	 * and 1.124 becomes 1.12.
	 */
	protected BigDecimal round(BigDecimal toRound) {
		return toRound.setScale(ROUND_PLACES, BigDecimal.ROUND_HALF_DOWN);
	}

}
