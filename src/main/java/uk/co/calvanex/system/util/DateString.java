/*
 * Converts between the project's date types and compact digit strings. Formatting and parsing both
 * use SimpleDateFormat in the JVM's default time zone.
 */
package uk.co.calvanex.system.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import uk.co.calvanex.util.LocalDate;
import uk.co.calvanex.util.LocalDateTime;
import uk.co.calvanex.util.LocalTimestamp;

/**
 * Dates as digit strings that sort as they compare: a date as yyyyMMdd, a date and time
 * as yyyyMMddHHmmssSSS.
 */
public class DateString
{
    private static final String DATE = "yyyyMMdd";
    private static final String TIMESTAMP = "yyyyMMddHHmmssSSS";

    public static String toString(LocalDate date)
    {
        // A new SimpleDateFormat is made on every call because that class is not thread-safe and
        // these methods are static.
        return new SimpleDateFormat(DATE).format(date.getDate());
    }

    public static String toString(LocalDateTime dateTime)
    {
        return new SimpleDateFormat(TIMESTAMP).format(dateTime.getDate());
    }

    /** Reads yyyyMMdd, yyyyMMddHHmmss or yyyyMMddHHmmssSSS. */
    public static LocalTimestamp parseLocalTimestamp(String s)
    {
        s = s.trim();
        try
        {
            // The pattern is cut to the input's length. Eight characters parse as yyyyMMdd,
            // fourteen as yyyyMMddHHmmss, and seventeen or more use the full pattern. Other
            // lengths use the prefix of that same length.
            SimpleDateFormat f = new SimpleDateFormat(TIMESTAMP.substring(0, Math.min(s.length(), TIMESTAMP.length())));
            // Strict parsing rejects out-of-range fields, such as month 13, instead of rolling
            // them over.
            f.setLenient(false);
            return new LocalTimestamp(new java.sql.Timestamp(f.parse(s).getTime()));
        }
        catch (ParseException e)
        {
            // The error is turned into an unchecked exception so callers need not declare
            // ParseException; a null string fails earlier, at trim.
            throw new IllegalArgumentException("Not a date string: " + s);
        }
    }
}
