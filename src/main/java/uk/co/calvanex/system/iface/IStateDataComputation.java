/*
 * Gets the value's name, its previous value and the transaction, and returns the new int value.
 */
package uk.co.calvanex.system.iface;

import uk.co.calvanex.system.error.PosException;

/**
 * Computes a value of the state data (e.g. whether a button is enabled); 0 means off.
 */
public interface IStateDataComputation
{
    public int computeValue(String name, int prevValue, ITransaction transaction) throws PosException;
}
