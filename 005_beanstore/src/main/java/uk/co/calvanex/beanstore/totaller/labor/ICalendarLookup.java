/*
 * Finds a calendar for a given date, either the pay period for an orgu and geog region, or one
 * chosen by date band and calendar type codes.
 */
package uk.co.calvanex.beanstore.totaller.labor;

import java.math.BigDecimal;
import java.sql.SQLException;

import uk.co.calvanex.util.DateTimeException;
import uk.co.calvanex.util.ICalendarWrapper;

public interface ICalendarLookup {
    public ICalendar fetchPayPeriodCalendar(BigDecimal orguId, BigDecimal geogRegionId, ICalendarWrapper date) throws SQLException, DateTimeException;
    
    public ICalendar fetchCalendar(BigDecimal orguId, int dateBandConstant, int calendarTypeConstant, ICalendarWrapper date) throws SQLException, DateTimeException;
}
