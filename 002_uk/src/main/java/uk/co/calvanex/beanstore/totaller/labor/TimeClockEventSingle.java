/*
 * Represents a time clock event carrying a long value and a date string instead of a timestamp.
 * Actual role and single time come from this event when its modification code marks an actual
 * source, otherwise from the root event; adjusted values come only from this event. Both time
 * getters return null, and getTime parses the date string in the database date format.
 */
package uk.co.calvanex.beanstore.totaller.labor;

import java.math.BigDecimal;

import uk.co.calvanex.beanstore.posbase.ITimeClockEventType;
import uk.co.calvanex.beanstore.posbase.TimeClockEventType;
import uk.co.calvanex.util.DateFactory;
import uk.co.calvanex.util.ICalendarWrapper;

public class TimeClockEventSingle extends TimeClockEvent{
	
	/**
	 * Public and mutable, so callers can change it after initialize.
	 */
	public long singleTime;
	
	public String date;

	public void initialize(
		String orguCode,
		String orguCodeCmpy,
		String tillShortDesc,
		BigDecimal txhdTxnNr,
		BigDecimal modificationCode,
		BigDecimal roleId,
		BigDecimal appUserId,
		int diff,
		long singleTime,
		String date,
		ITimeClockEvent rootTimeClockEvent,
		ITimeClockEvent prevTimeClockEvent,
		ITimeClockEventType typeInfo

	){
		super.initialize(
			orguCode,
			orguCodeCmpy,
			tillShortDesc,
			txhdTxnNr,
			modificationCode,
			roleId,
			appUserId,
			diff,
			rootTimeClockEvent,
			prevTimeClockEvent,
			typeInfo
		);
		this.singleTime = singleTime;
		this.date = date;
	}

	public BigDecimal getActualRoleId() {
		if (TimeClockEventType.isActualSource(getModificationCode())){
			return roleId;
		}else if (this.getRootTimeClockEvent()!=null){
			return getRootTimeClockEvent().getActualRoleId();
		}

		return null;
	}

	public BigDecimal getAdjustedRoleId() {
		if (TimeClockEventType.isAdjustedSource(getModificationCode())){
			return roleId;
		}

		return null;
	}

	public ICalendarWrapper getActualTime() {
		return null;
	}

	public ICalendarWrapper getAdjustedTime() {
		return null;
	}

	public long getActualSingleTime() {
		if (TimeClockEventType.isActualSource(getModificationCode())){
			return singleTime;
		}else if (this.getRootTimeClockEvent()!=null){
			return getRootTimeClockEvent().getActualSingleTime();
		}

		// Returns 0 rather than null when neither this event nor a root supplies a value.
		return 0;
	}


	public long getAdjustedSingleTime() {
		if (TimeClockEventType.isAdjustedSource(getModificationCode())){
			return singleTime;
		}

		return 0;
	}

	public ICalendarWrapper getTime() {
		// The date string must match DateFactory.getDBDateFormat() for parsing to succeed.
		return DateFactory.newCalendarWrapperStaticIE(date, DateFactory.getDBDateFormat());
	}
	
	public String getLaborDate(String cutOffTime){
		// With no clock time, "0000" is supplied, so the cutoff is applied as at the very start of
		// the date.
		return DateFactory.getEffectiveDateTimeStatic(
			date, 
			"0000",
			cutOffTime
		).toString("yyyyMMdd");
	}

}
