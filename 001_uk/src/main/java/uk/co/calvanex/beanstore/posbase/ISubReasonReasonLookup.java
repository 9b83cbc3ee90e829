/*
 * Declares a single lookup that returns the ISubReason array for one IReason, with PosException on
 * failure.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;

public interface ISubReasonReasonLookup extends ISupport, IFetchRecord
{
    public abstract ISubReason[] fetchByReason(IReason reason) throws PosException;
}
