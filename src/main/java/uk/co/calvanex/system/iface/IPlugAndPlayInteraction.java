/*
 * A step's single entry point: it returns an int branch code or throws PosException.
 */
package uk.co.calvanex.system.iface;

import uk.co.calvanex.system.error.PosException;

/**
 * A step (PPI) of a state: the engine hands it the input and the current transaction and
 * follows the branch code it returns.
 */
public interface IPlugAndPlayInteraction
{
    public int doInteraction(IInput data, ITransaction transaction) throws PosException;
}
