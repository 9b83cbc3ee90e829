package uk.co.calvanex.util;

/**
 * A date and time (a wrapped java.util.Calendar), made by {@link DateFactory}.
 */
public interface ICalendarWrapper extends ICloneable
{
    /** Adds <code>amount</code> to a Calendar field, e.g. add(Calendar.DATE, -1). */
    public void add(int field, int amount);

    /** Formats with a SimpleDateFormat pattern, e.g. "yyyyMMddHHmm". */
    public String toString(String format);

    /** Milliseconds since the epoch. */
    public long getMilliseconds();

    /** Milliseconds from this time to <code>other</code> (positive when other is later). */
    public long differenceTo(ICalendarWrapper other);
}
