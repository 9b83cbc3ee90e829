/*
 * Finds layaway accounts by account ID alone and returns an array, since the full key used by
 * ILayawayAccountLookup.fetchEqual also includes the customer.
 */
package uk.co.calvanex.beanstore.layaway;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

public interface ILayawayAccountAccountIDLookup extends ISupport {

    public ILayawayAccount[] fetchByAccountID(String accountID) throws PosException;

}
