/*
 * The check gets the same input and transaction that doInteraction would receive, and may itself
 * throw PosException.
 */
package uk.co.calvanex.system.iface;

import uk.co.calvanex.system.error.PosException;

/**
 * A step that decides whether it may run for this input before it runs.
 */
public interface IPrimaryPosInteraction extends IPlugAndPlayInteraction
{
    public boolean allowInteraction(IInput data, ITransaction transaction) throws PosException;
}
