/*
 * Takes a Vector of posted records in one call; a failure comes back as a PosException.
 */
package uk.co.calvanex.system.iface2;

import java.util.Vector;

import uk.co.calvanex.system.error.PosException;

/**
 * A server that takes posted records (IFlattened rows).
 */
public interface IServer2
{
    public void postData(Vector posts) throws PosException;
}
