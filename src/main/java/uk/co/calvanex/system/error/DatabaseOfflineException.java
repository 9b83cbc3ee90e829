/*
 * A VException with a caller-given message and no extra fields; callers tell it apart only by its
 * type.
 */
package uk.co.calvanex.system.error;

/** The database cannot be reached; the operation may be retried later. */
public class DatabaseOfflineException extends VException
{
    private static final long serialVersionUID = 1L;

    public DatabaseOfflineException(String message)
    {
        super(message);
    }
}
