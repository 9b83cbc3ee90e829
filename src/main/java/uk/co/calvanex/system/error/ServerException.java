/*
 * Carries either a given message, or the cause's message with the cause attached. The second form
 * needs a non-null cause.
 */
package uk.co.calvanex.system.error;

/** The server could not be reached or failed to answer. */
public class ServerException extends VException
{
    private static final long serialVersionUID = 1L;

    public ServerException(String message)
    {
        super(message);
    }

    public ServerException(Throwable cause)
    {
        super(cause.getMessage(), cause);
    }
}
