/*
 * Fetches every layaway item belonging to one layaway account, as an array.
 */
package uk.co.calvanex.beanstore.layaway;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

public interface ILayawayItemLayawayAccountLookup extends ISupport {

    public ILayawayItem[] fetchByLayawayAccount(ILayawayAccount layawayAccount) throws PosException;

}
