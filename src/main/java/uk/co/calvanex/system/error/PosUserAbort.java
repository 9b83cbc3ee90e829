/*
 * Marks a cancellation. The no-argument form uses the UserAbort message key; the other form uses a
 * key the caller gives.
 */
package uk.co.calvanex.system.error;

/** The operator cancelled the operation. */
public class PosUserAbort extends PosException
{
    private static final long serialVersionUID = 1L;

    public PosUserAbort()
    {
        super("UserAbort");
    }

    public PosUserAbort(String message)
    {
        super(message);
    }
}
