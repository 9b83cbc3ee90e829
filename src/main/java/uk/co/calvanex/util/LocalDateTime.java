/*
 * Wraps a millisecond instant and reads calendar fields through a new GregorianCalendar in the
 * default time zone on every getter call, so each field reflects the zone in force at call time.
 * Ordering, equality and hashing use only the millisecond count; subclasses build their arithmetic
 * and 1-based month on calendar().
 */
package uk.co.calvanex.util;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * A local date and time, to the millisecond, in the till's own time zone. As in
 * java.util.Date, {@link #getMonth()} counts months from 0; {@link LocalDate} and
 * {@link LocalTimestamp} count them from 1. Instances do not change.
 */
public class LocalDateTime implements java.io.Serializable, Comparable
{
    private static final long serialVersionUID = 1L;

    protected long millis;

    /** The current date and time. */
    public LocalDateTime()
    {
        this(System.currentTimeMillis());
    }

    public LocalDateTime(long millis)
    {
        this.millis = millis;
    }

    /** <code>month</code> runs from 1 to 12. */
    protected LocalDateTime(int year, int month, int day, int hour, int minute, int second)
    {
        // GregorianCalendar is lenient by default, so out-of-range fields roll over: month 14
        // becomes index 13, which is February of the next year.
        this(new GregorianCalendar(year, month - 1, day, hour, minute, second).getTimeInMillis());
    }

    /**
     * A new calendar is built from millis on each call, so a caller may change the one returned
     * (LocalDate.add does) without affecting this instance.
     */
    protected Calendar calendar()
    {
        Calendar c = new GregorianCalendar();
        c.setTimeInMillis(millis);
        return c;
    }

    public int getYear()   { return calendar().get(Calendar.YEAR); }
    /** The month, from 0 (January) to 11. */
    public int getMonth()  { return calendar().get(Calendar.MONTH); }
    public int getDay()    { return calendar().get(Calendar.DAY_OF_MONTH); }
    public int getHour()   { return calendar().get(Calendar.HOUR_OF_DAY); }
    public int getMinute() { return calendar().get(Calendar.MINUTE); }
    public int getSecond() { return calendar().get(Calendar.SECOND); }

    public long getTime()
    {
        return millis;
    }

    public Date getDate()
    {
        return new Date(millis);
    }

    public int compareTo(Object o)
    {
        long other = ((LocalDateTime)o).millis;
        return millis < other ? -1 : (millis == other ? 0 : 1);
    }

    public boolean after(LocalDateTime other)
    {
        return millis > other.millis;
    }

    public boolean before(LocalDateTime other)
    {
        return millis < other.millis;
    }

    public boolean equals(Object o)
    {
        // Comparing classes means a LocalDate and a LocalDateTime at the same millisecond are not
        // equal, although compareTo returns 0 for them.
        return o != null && o.getClass() == getClass() && ((LocalDateTime)o).millis == millis;
    }

    public int hashCode()
    {
        return (int)(millis ^ (millis >>> 32));
    }

    /**
     * Left-pads with zeros up to width and never truncates: pad(7, 2) is "07", while pad(12345, 4)
     * stays "12345".
     */
    protected static String pad(int value, int width)
    {
        String s = String.valueOf(value);
        while (s.length() < width)
            s = "0" + s;
        return s;
    }

    /** yyyy-MM-dd HH:mm:ss */
    public String toString()
    {
        // Reads Calendar.MONTH directly rather than getMonth(), because LocalDate and
        // LocalTimestamp override getMonth to add 1 and the +1 here would then count twice.
        return pad(getYear(), 4) + "-" + pad(calendar().get(Calendar.MONTH) + 1, 2) + "-" + pad(getDay(), 2) + " "
            + pad(getHour(), 2) + ":" + pad(getMinute(), 2) + ":" + pad(getSecond(), 2);
    }
}
