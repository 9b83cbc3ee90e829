/*
 * Read view of one summed time clock span: its actual and adjusted in and out times, role ids and
 * hours, a labor total target, and the start and end events that bound it.
 */
package uk.co.calvanex.beanstore.totaller.labor;

import java.math.BigDecimal;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.util.ICalendarWrapper;

public interface ISumTimeClock  {
    static final int hoursScale = 2;

    /**
     * BEGIN and END select the in side or the out side of a span, as in the in argument of
     * SumTimeClockDTO.getFinalTime.
     */
    public static final int BEGIN = 0;
    public static final int END = 1;

    public static final int WORKING = 10;
    public static final int RESTING = 11;
    
    public ICalendarWrapper getActualIn();

    public ICalendarWrapper getAdjustedIn();

    public ICalendarWrapper getActualOut();

    public ICalendarWrapper getAdjustedOut();
    
    public BigDecimal getActualRoleId();

    public BigDecimal getAdjustedRoleId();
    
    public BigDecimal getActualHours() throws PosException;
    
    public BigDecimal getAdjustedHours() throws PosException;
    
    public BigDecimal getLaborTotalTarget();

    public ITimeClockEvent getStartItem();

    public ITimeClockEvent getEndItem();
}
