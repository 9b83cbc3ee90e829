/*
 * Wraps any throwable as a RuntimeException so it can pass methods that declare no such exception.
 * The message is the cause's toString.
 */
package uk.co.calvanex.system.error;

/** An unexpected failure, carried unchecked through code that declares only PosException. */
public class FatalError extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public FatalError(Throwable cause)
    {
        super(cause);
    }
}
