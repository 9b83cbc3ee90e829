/*
 * An initialisation hook that receives the owning instance component instead of the engine and
 * reports failure as PosException.
 */
package uk.co.calvanex.system.iface;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface2.IInstanceComponent;

/**
 * An object that the framework initialises with the instance it belongs to.
 */
public interface IInitializeEx
{
    public void initialize(IInstanceComponent instance) throws PosException;
}
