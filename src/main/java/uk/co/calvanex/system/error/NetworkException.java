/*
 * A ServerException with a caller-given message, told apart only by its type.
 */
package uk.co.calvanex.system.error;

/** The network to the server is down. */
public class NetworkException extends ServerException
{
    private static final long serialVersionUID = 1L;

    public NetworkException(String message)
    {
        super(message);
    }
}
