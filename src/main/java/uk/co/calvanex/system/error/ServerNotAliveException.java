/*
 * A ServerException whose message is always the ServerNotAlive key; it takes no arguments.
 */
package uk.co.calvanex.system.error;

/** The server did not answer its keep-alive. */
public class ServerNotAliveException extends ServerException
{
    private static final long serialVersionUID = 1L;

    public ServerNotAliveException()
    {
        super("ServerNotAlive");
    }
}
