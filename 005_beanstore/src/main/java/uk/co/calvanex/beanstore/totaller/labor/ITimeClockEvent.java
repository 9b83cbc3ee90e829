/*
 * Read view of one time clock punch. It gives actual and adjusted forms of till, role, transaction
 * number and time, a modification code and type info, links to a previous event and a root event,
 * and a labor date formatted with a given trading date pattern.
 */
package uk.co.calvanex.beanstore.totaller.labor;

import java.math.BigDecimal;

import uk.co.calvanex.beanstore.posbase.ITimeClockEventType;
import uk.co.calvanex.util.ICalendarWrapper;

public interface ITimeClockEvent {
    public String getOrguCode();
    
    public String getOrguCodeCmpy();
    
    public String getActualTillShortDesc();
    
    public String getAdjustedTillShortDesc();
    
    public BigDecimal getActualRoleId();
    
    public BigDecimal getAdjustedRoleId();
    
    public BigDecimal getActualTxnNr();
    
    public BigDecimal getAdjustedTxnNr();
    
    public BigDecimal getModificationCode();
    
    public ICalendarWrapper getActualTime();
    
    public ICalendarWrapper getAdjustedTime();
    
    public long getActualSingleTime();

    public long getAdjustedSingleTime();

    public ITimeClockEvent getPreviousTimeClockEvent();

    public ITimeClockEventType getTypeInfo();

    public ITimeClockEvent getRootTimeClockEvent();
    
    public String getTillShortDesc();

    public BigDecimal getTxnNr();

    public BigDecimal getAppUserId();

    public ICalendarWrapper getTime();

    /**
     * This equals takes an ITimeClockEvent, so it overloads Object.equals rather than overriding
     * it; calls made through an Object reference do not reach it.
     */
    public boolean equals(ITimeClockEvent timeClockEvent);

    public String getLaborDate(String tradingDateFormat);
    
    public int getDifferentiator();
}
