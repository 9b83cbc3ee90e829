/*
 * A checked exception for a date that is missing or does not match its format.
 */
package uk.co.calvanex.util;

/**
 * A date or time could not be built or parsed.
 */
public class DateTimeException extends Exception
{
    private static final long serialVersionUID = 1L;

    public DateTimeException(String message)
    {
        super(message);
    }
}
