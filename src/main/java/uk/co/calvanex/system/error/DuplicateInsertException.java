/*
 * A VException whose message is always the DUPLICATE_KEY key, with the store's own failure as its
 * cause.
 */
package uk.co.calvanex.system.error;

/** An insert found the record already there. */
public class DuplicateInsertException extends VException
{
    private static final long serialVersionUID = 1L;

    public DuplicateInsertException(Throwable cause)
    {
        super(VException.DUPLICATE_KEY, cause);
    }
}
