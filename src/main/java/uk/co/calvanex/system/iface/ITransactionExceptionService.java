/*
 * Gets the rows that failed together with the Throwable, and may itself fail with VException.
 */
package uk.co.calvanex.system.iface;

import java.util.Vector;

import uk.co.calvanex.system.error.VException;

/**
 * Handles a transaction that failed to process.
 */
public interface ITransactionExceptionService extends ISupport
{
    public void processException(Vector posts, Throwable exception) throws VException;
}
