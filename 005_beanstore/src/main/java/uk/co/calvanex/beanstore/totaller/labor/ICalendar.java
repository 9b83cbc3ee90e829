/*
 * Read-only view of one calendar period: its id, orgu and geog region ids, date band and calendar
 * type codes, period start and end, and an interval number.
 */
package uk.co.calvanex.beanstore.totaller.labor;

import java.math.BigDecimal;

import uk.co.calvanex.util.ICalendarWrapper;

public interface ICalendar {
    public int getId();
    
    public BigDecimal getOrguId();
    
    public int getDateBandConstant();
    
    public int getCalendarTypeConstant();
    
    public BigDecimal getGeogRegionId();

    public ICalendarWrapper getPeriodStart();
    
    public ICalendarWrapper getPeriodEnd();
    
    public BigDecimal getIntervalNumber();
}
