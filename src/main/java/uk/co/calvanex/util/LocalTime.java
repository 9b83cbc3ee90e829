/*
 * Holds a time of day as three ints taken as given, and compares, equates and hashes them through
 * their total in seconds, so (0, 60, 0) and (1, 0, 0) count as equal.
 */
package uk.co.calvanex.util;

/**
 * A time of day to the second.
 */
public class LocalTime implements java.io.Serializable, Comparable
{
    private static final long serialVersionUID = 1L;

    private int hour;
    private int minute;
    private int second;

    /** Now. */
    public LocalTime()
    {
        // All three fields come from one LocalDateTime, so they describe the same instant even if
        // the clock ticks between the getter calls.
        LocalDateTime now = new LocalDateTime();
        hour = now.getHour();
        minute = now.getMinute();
        second = now.getSecond();
    }

    public LocalTime(int hour, int minute, int second)
    {
        this.hour = hour;
        this.minute = minute;
        this.second = second;
    }

    public int getHour()   { return hour; }
    public int getMinute() { return minute; }
    public int getSecond() { return second; }

    private int seconds()
    {
        // E.g. 13:05:09 gives 13*3600 + 5*60 + 9 = 47109.
        return hour * 3600 + minute * 60 + second;
    }

    public int compareTo(Object o)
    {
        return Integer.compare(seconds(), ((LocalTime)o).seconds());
    }

    public boolean after(LocalTime other)
    {
        return compareTo(other) > 0;
    }

    public boolean equals(Object o)
    {
        return o instanceof LocalTime && ((LocalTime)o).seconds() == seconds();
    }

    public int hashCode()
    {
        return seconds();
    }

    /** HH:mm:ss */
    public String toString()
    {
        return LocalDateTime.pad(hour, 2) + ":" + LocalDateTime.pad(minute, 2) + ":" + LocalDateTime.pad(second, 2);
    }
}
