/*
 * Converts between time units through their length in milliseconds, and wraps timestamps in
 * DateFactory's calendar wrapper.
 */
package uk.co.calvanex.beanstore.posbase;

import java.util.Calendar;

import uk.co.calvanex.system.base.BasicSupport;
import uk.co.calvanex.util.DateFactory;
import uk.co.calvanex.util.ICalendarWrapper;
import uk.co.calvanex.util.LocalDateTime;

/**
 * Date and time helpers, also the till's "DateSupport" support object. Units are the
 * java.util.Calendar field numbers (MILLISECOND 14, SECOND 13, MINUTE 12, HOUR_OF_DAY 11,
 * HOUR 10, DATE 5, WEEK_OF_YEAR 3).
 */
public class DateSupport extends BasicSupport implements IDateSupport
{
    public ICalendarWrapper convertTimestampToWrapper(LocalDateTime timestamp)
    {
        return DateFactory.newCalendarWrapperStatic(timestamp.getDate());
    }

    /** Converts <code>value</code> from one time unit to another, e.g. (ms, 14, 11) gives hours. */
    public static double convert(double value, int fromUnit, int toUnit)
    {
        // Scales by the ratio of the unit lengths: 7,200,000 from MILLISECOND to HOUR_OF_DAY is
        // 7,200,000 × 1 / 3,600,000 = 2 hours. An unknown unit on either side throws
        // IllegalArgumentException.
        return value * millis(fromUnit) / millis(toUnit);
    }

    private static double millis(int unit)
    {
        switch (unit)
        {
            case Calendar.MILLISECOND: return 1;
            case Calendar.SECOND: return 1000;
            case Calendar.MINUTE: return 60000;
            // HOUR and HOUR_OF_DAY differ only in clock style, so both count as one hour.
            case Calendar.HOUR:
            case Calendar.HOUR_OF_DAY: return 3600000;
            case Calendar.DATE: return 86400000;
            case Calendar.WEEK_OF_YEAR: return 7 * 86400000.0;
            default: throw new IllegalArgumentException("Unknown time unit " + unit);
        }
    }
}
