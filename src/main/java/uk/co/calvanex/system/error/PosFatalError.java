/*
 * A PosException with only a message; no code, data or cause is set.
 */
package uk.co.calvanex.system.error;

/** An error after which the till cannot go on. */
public class PosFatalError extends PosException
{
    private static final long serialVersionUID = 1L;

    public PosFatalError(String message)
    {
        super(message);
    }
}
