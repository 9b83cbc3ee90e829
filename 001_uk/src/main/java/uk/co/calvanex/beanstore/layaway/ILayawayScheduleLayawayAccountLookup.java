/*
 * Fetches all scheduled payments for one layaway account, as an array of ILayawaySchedule.
 */
package uk.co.calvanex.beanstore.layaway;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

public interface ILayawayScheduleLayawayAccountLookup extends ISupport {

    public ILayawaySchedule[] fetchByLayawayAccount(ILayawayAccount layawayAccount) throws PosException;

}
