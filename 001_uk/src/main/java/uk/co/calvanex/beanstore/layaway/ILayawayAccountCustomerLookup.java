/*
 * Finds all layaway accounts belonging to one customer, returned as an array; the lookup can fail
 * with PosException.
 */
package uk.co.calvanex.beanstore.layaway;

import uk.co.calvanex.beanstore.customer.ICustomer;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

public interface ILayawayAccountCustomerLookup extends ISupport {

    public ILayawayAccount[] fetchByCustomer(ICustomer customer) throws PosException;

}
