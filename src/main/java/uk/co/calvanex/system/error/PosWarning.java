/*
 * A PosException whose only content is its message key; no code or cause is set.
 */
package uk.co.calvanex.system.error;

/** A condition the operator is warned of; the message is a message key. */
public class PosWarning extends PosException
{
    private static final long serialVersionUID = 1L;

    public PosWarning(String message)
    {
        super(message);
    }
}
