/*
 * Creates ICalendarWrapper dates from Date values, GregorianCalendars and strings parsed with a
 * given pattern, and supplies the database's text date formats. Parsing is strict and fails with
 * DateTimeException, or with IllegalArgumentException in the IE variant.
 * getEffectiveDateTimeStatic builds on this to move a time before a cut-off into the previous day.
 * Each wrapper owns its Calendar, and add changes it in place.
 */
package uk.co.calvanex.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Makes {@link ICalendarWrapper}s from dates, calendars and formatted strings.
 */
public class DateFactory
{
    /** The date format of the database's text date columns. */
    public static String getDBDateFormat()
    {
        return "yyyyMMdd";
    }

    /** The format of the database's text timestamp columns. */
    public static String getTimeStampFormat()
    {
        return "yyyyMMddHHmmssSS";
    }

    public ICalendarWrapper newCalendarWrapper(GregorianCalendar calendar)
    {
        // The calendar is cloned, so later changes to the caller's calendar and to the wrapper
        // stay apart.
        return new CalendarWrapper((Calendar)calendar.clone());
    }

    public static ICalendarWrapper newCalendarWrapperStatic(Date date)
    {
        Calendar calendar = new GregorianCalendar();
        // Uses the JVM's default time zone and locale.
        calendar.setTime(date);
        return new CalendarWrapper(calendar);
    }

    public static ICalendarWrapper newCalendarWrapperStatic(String value, String format) throws DateTimeException
    {
        if (value == null)
            throw new DateTimeException("No date to parse with " + format);
        SimpleDateFormat parser = new SimpleDateFormat(format);
        // Strict parsing: an impossible day or month fails instead of rolling into the next month.
        parser.setLenient(false);
        try
        {
            // parse(String) stops at the end of the pattern, so trailing characters after a valid
            // date are ignored.
            return newCalendarWrapperStatic(parser.parse(value));
        }
        catch (ParseException e)
        {
            throw new DateTimeException("Bad date " + value + " for " + format);
        }
    }

    /** As newCalendarWrapperStatic, with a bad date raised as IllegalArgumentException. */
    public static ICalendarWrapper newCalendarWrapperStaticIE(String value, String format)
    {
        try
        {
            return newCalendarWrapperStatic(value, format);
        }
        catch (DateTimeException e)
        {
            throw new IllegalArgumentException(e.getMessage());
        }
    }

    /**
     * The date a time (HHmm) counts towards when the day changes at <code>cutOffTime</code> (HHmm):
     * a time before the cut-off belongs to the day before.
     */
    public static ICalendarWrapper getEffectiveDateTimeStatic(String date, String time, String cutOffTime)
    {
        // The date must be yyyyMMdd and the time HHmm; a null time or an unparsable result throws
        // IllegalArgumentException.
        ICalendarWrapper result = newCalendarWrapperStaticIE(date + time, "yyyyMMddHHmm");
        // Comparing strings works because both times are four-digit HHmm. With cut-off "0500",
        // time "0330" sorts lower, so the date moves back one day; "0500" and later keep the date.
        // A null cut-off never moves it.
        if (cutOffTime != null && time.compareTo(cutOffTime) < 0)
            result.add(Calendar.DATE, -1);
        return result;
    }

    private static class CalendarWrapper implements ICalendarWrapper
    {
        private Calendar calendar;

        CalendarWrapper(Calendar calendar)
        {
            this.calendar = calendar;
        }

        public void add(int field, int amount)
        {
            calendar.add(field, amount);
        }

        public String toString(String format)
        {
            return new SimpleDateFormat(format).format(calendar.getTime());
        }

        public long getMilliseconds()
        {
            return calendar.getTimeInMillis();
        }

        public long differenceTo(ICalendarWrapper other)
        {
            // Example: other one hour later gives 3600000.
            return other.getMilliseconds() - getMilliseconds();
        }

        public Object clone()
        {
            // The copy owns a cloned Calendar, so adding to it leaves this one unchanged.
            return new CalendarWrapper((Calendar)calendar.clone());
        }

        public String toString()
        {
            // By default the text uses the timestamp pattern.
            return toString(getTimeStampFormat());
        }
    }
}
