/*
 * Represents a time clock event stamped with a full date-time. Actual time and role come from this
 * event when its modification code marks an actual source, otherwise from the root event; adjusted
 * values come only from this event when the code marks an adjusted source. Every single-time
 * getter returns 0. The labour date is the stamp's date shifted by a cutoff time through
 * DateFactory.
 */
package uk.co.calvanex.beanstore.totaller.labor;

import java.math.BigDecimal;

import uk.co.calvanex.beanstore.posbase.ITimeClockEventType;
import uk.co.calvanex.beanstore.posbase.TimeClockEventType;
import uk.co.calvanex.util.DateFactory;
import uk.co.calvanex.util.ICalendarWrapper;

public class TimeClockEventPairs extends TimeClockEvent{

	protected ICalendarWrapper dateTime;

	public void initialize(
		String orguCode,
		String orguCodeCmpy,
		String tillShortDesc,
		BigDecimal txhdTxnNr,
		BigDecimal modificationCode,
		BigDecimal roleId,
		BigDecimal appUserId,
		int diff,
		ICalendarWrapper dateTime,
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
		this.dateTime = dateTime;
	}

	public ICalendarWrapper getActualTime() {
		// Source is judged from the modification code here, not from getTypeInfo().getType() as
		// the base class getters do.
		if (TimeClockEventType.isActualSource(getModificationCode())){
			return dateTime;
		}else if (this.getRootTimeClockEvent()!=null){
			return getRootTimeClockEvent().getActualTime();
		}

		return null;
	}

	public ICalendarWrapper getAdjustedTime() {
		if (TimeClockEventType.isAdjustedSource(getModificationCode())){
			return dateTime;
		}

		return null;
	}

	public long getSingleTime() {
		return 0;
	}

	public BigDecimal getActualRoleId(){
		if (TimeClockEventType.isActualSource(getModificationCode())){
			if (getTypeInfo().getRoleSelection()){
				return roleId;
			}else{
				// An Error, not an Exception, is thrown when a role is asked of a type that does
				// not select roles; the root branch checks the root's type info instead of this
				// event's.
				throw new Error("Type is not role selecting");
			}
		}else if (this.getRootTimeClockEvent()!=null){
			if (getRootTimeClockEvent().getTypeInfo().getRoleSelection()){
				return getRootTimeClockEvent().getActualRoleId();
			}else{
				throw new Error("Type is not role selecting");
			}
		}

		return null;
	}

	public BigDecimal getAdjustedRoleId() {
		if (TimeClockEventType.isAdjustedSource(getModificationCode())){
			return roleId;
		}

		return null;
	}

	public long getAdjustedSingleTime() {
		return 0;
	}

	public long getActualSingleTime() {
		return 0;
	}

	public ICalendarWrapper getTime() {
		return dateTime;
	}

	public String getLaborDate(String cutOffTime){
		// The stamp is split into a yyyyMMdd date and an HHmm time, and DateFactory combines them
		// with the cutoff to give the effective date.
		ICalendarWrapper intm = DateFactory.getEffectiveDateTimeStatic(
			dateTime.toString("yyyyMMdd"), 
			dateTime.toString("HHmm"),
			cutOffTime
		);
		return intm.toString("yyyyMMdd");
	}
	
}
