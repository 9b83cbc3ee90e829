/*
 * Adds conversion to and from java.sql.Timestamp on top of the millisecond value, and counts
 * months 1 to 12 both in the constructor and in getMonth.
 */
package uk.co.calvanex.util;

import java.sql.Timestamp;

/**
 * A local date and time to the millisecond, as stored in a database timestamp column.
 */
public class LocalTimestamp extends LocalDateTime
{
    private static final long serialVersionUID = 1L;

    /** Now. */
    public LocalTimestamp()
    {
        super();
    }

    public LocalTimestamp(Timestamp timestamp)
    {
        // Only the millisecond value from getTime is kept.
        super(timestamp.getTime());
    }

    public LocalTimestamp(int year, int month, int day, int hour, int minute, int second)
    {
        super(year, month, day, hour, minute, second);
    }

    public Timestamp getSqlTimestamp()
    {
        return new Timestamp(millis);
    }

    /** The month, from 1 (January) to 12. */
    public int getMonth()
    {
        return super.getMonth() + 1;
    }
}
