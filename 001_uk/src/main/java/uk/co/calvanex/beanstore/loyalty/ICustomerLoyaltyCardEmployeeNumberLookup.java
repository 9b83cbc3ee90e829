/*
 * Declares a lookup that returns every loyalty card matching an employee number, as an array, and
 * may fail with VException.
 */
package uk.co.calvanex.beanstore.loyalty;

import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;

public interface ICustomerLoyaltyCardEmployeeNumberLookup extends ISupport, IFetchRecord {
	
	ICustomerLoyaltyCard[] fetchByEmployeeNumber(String employeeNumber) throws VException;

}
