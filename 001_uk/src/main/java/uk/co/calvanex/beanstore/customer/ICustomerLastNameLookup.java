/*
 * Declares a lookup that returns the customer records whose last name matches a given string, plus
 * a fetchRecord that takes a fetch type and an offset.
 */
package uk.co.calvanex.beanstore.customer;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;

public interface ICustomerLastNameLookup extends ISupport, IFetchRecord {

    public ICustomer[] fetchByLastName(String matchingString)
            throws PosException;

    public ICustomer fetchRecord(int fetchType, ICustomer data,
        int offset) throws PosException;
}
