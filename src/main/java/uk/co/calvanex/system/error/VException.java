/*
 * A PosException for data access that adds only the two message keys. Both constructors pass the
 * message and optional cause straight through, so callers recognise these cases by comparing
 * getMessage with the keys.
 */
package uk.co.calvanex.system.error;

/**
 * A data-access error. {@link #INVALID_KEY} is the message when an update or fetch finds
 * no record for the key, {@link #DUPLICATE_KEY} when an insert finds one already there.
 */
public class VException extends PosException
{
    private static final long serialVersionUID = 1L;

    public static final String INVALID_KEY = "InvalidKey";
    public static final String DUPLICATE_KEY = "DuplicateKey";

    public VException(String message)
    {
        super(message);
    }

    public VException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
