/*
 * Holds the fields shared by all time clock events and resolves their actual and adjusted views.
 * initialize fills every field except lookup, which only setLookup sets. For till and transaction
 * number, an event whose type marks it as an actual source answers from its own fields; otherwise
 * it asks its root event, which may defer to its own root in turn. Adjusted values come only from
 * the event itself and are null when it is not an adjusted source. Subclasses supply times, roles
 * and the labour date.
 */
package uk.co.calvanex.beanstore.totaller.labor;

import java.math.BigDecimal;

import uk.co.calvanex.beanstore.posbase.ITimeClockEventType;
import uk.co.calvanex.beanstore.posbase.TimeClockEventType;
import uk.co.calvanex.util.ICalendarWrapper;

public abstract class TimeClockEvent implements ITimeClockEvent{

	/**
	 * Stays null until setLookup is called, because initialize does not assign it.
	 */
	protected ITimeClockEventLookup lookup;	

	protected String
		orguCode,
		orguCodeCmpy,
		tillShortDesc;
	
	protected int differentiator;

	protected BigDecimal
		txhdTxnNr,
		modificationCode,
		roleId,
		appUserId;
		
	private ITimeClockEvent
		rootTimeClockEvent,
		prevTimeClockEvent;

	private ITimeClockEventType typeInfo;

	/**
	 * Must run before any getter: the actual and adjusted getters dereference getTypeInfo(), so an
	 * uninitialised event or a null typeInfo throws NullPointerException; diff is stored as
	 * differentiator.
	 */
	public void initialize(
		String orguCode,
		String orguCodeCmpy,
		String tillShortDesc,
		BigDecimal txhdTxnNr,
		BigDecimal modificationCode,
		BigDecimal roleId,
		BigDecimal appUserId,
		int diff,
		ITimeClockEvent rootTimeClockEvent,
		ITimeClockEvent prevTimeClockEvent,
		ITimeClockEventType typeInfo
	){
		this.orguCode= orguCode;
		this.orguCodeCmpy = orguCodeCmpy;
		this.tillShortDesc = tillShortDesc;
		this.txhdTxnNr = txhdTxnNr;
		this.modificationCode = modificationCode;
		this.roleId = roleId;
		this.appUserId = appUserId;
		this.rootTimeClockEvent = rootTimeClockEvent;
		this.prevTimeClockEvent = prevTimeClockEvent;
		this.typeInfo = typeInfo;
		this.differentiator = diff;
	}


	public abstract BigDecimal getActualRoleId();
	public abstract BigDecimal getAdjustedRoleId();

	public abstract ICalendarWrapper getActualTime();
	public abstract ICalendarWrapper getAdjustedTime();

	public abstract long getActualSingleTime();
	public abstract long getAdjustedSingleTime();

	public String getOrguCode(){
		return orguCode;
	}

	public String getOrguCodeCmpy(){
		return orguCodeCmpy;
	}

	public String getTillShortDesc(){
		return tillShortDesc;
	}

	public BigDecimal getTxnNr(){
		return txhdTxnNr;
	}	

	public String getActualTillShortDesc(){
		// A non-actual event delegates to its root, so the value is taken from the first event up
		// the root chain that is an actual source; with no root it is null.
		if (TimeClockEventType.isActualSource(getTypeInfo().getType())){
			return tillShortDesc;		
		}else if (this.getRootTimeClockEvent()!=null){
			return getRootTimeClockEvent().getActualTillShortDesc();
		}

		return null;
	}

	public String getAdjustedTillShortDesc(){
		// Adjusted values never fall back to the root; a non-adjusted event returns null here.
		if (TimeClockEventType.isAdjustedSource(getTypeInfo().getType())){
			return tillShortDesc;		
		}

		return null;
	}

	public BigDecimal getActualTxnNr(){
		if (TimeClockEventType.isActualSource(getTypeInfo().getType())){
			return txhdTxnNr;		
		}else if (this.getRootTimeClockEvent()!=null){
			return getRootTimeClockEvent().getActualTxnNr();
		}

		return null;
	}

	public BigDecimal getAdjustedTxnNr(){
		if (TimeClockEventType.isAdjustedSource(getTypeInfo().getType())){
			return txhdTxnNr;		
		}else{
			return null;
		}
	}

	public BigDecimal getModificationCode(){
		return modificationCode;
	}

	public ITimeClockEventType getTypeInfo(){
		return this.typeInfo;
	}

	public ITimeClockEvent getPreviousTimeClockEvent(){
		return prevTimeClockEvent;
	}

	public ITimeClockEvent getRootTimeClockEvent(){
		return rootTimeClockEvent;
	}

	public abstract ICalendarWrapper getTime();

	protected ITimeClockEventLookup getLookup(){
		return this.lookup;
	}
	
	protected void setLookup(ITimeClockEventLookup lookup){
		this.lookup = lookup;
	}
	
	/**
	 * Identity is organisation code, company code, till and transaction number only; type, times
	 * and role are ignored, and a null field on second throws NullPointerException.
	 */
	public boolean equals(ITimeClockEvent second){
		return second.getOrguCode().equals(this.getOrguCode())&&
			second.getOrguCodeCmpy().equals(this.getOrguCodeCmpy())&&
			second.getTillShortDesc().equals(this.getTillShortDesc())&&
			second.getTxnNr().equals(this.getTxnNr());
	}

	public BigDecimal getAppUserId(){
		return appUserId;
	}

	/**
	 * The cutoff string is handed to the subclass, which combines it with its own date to pick the
	 * labour day.
	 */
	public abstract String getLaborDate(String cutOffLaborTime);

	public int getDifferentiator() {
		return differentiator;
	}
}
