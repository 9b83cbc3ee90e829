/*
 * Declares a lookup of loyalty card totals by card number that returns all matches as an array,
 * plus a keyed fetchRecord over the same records.
 */
package uk.co.calvanex.beanstore.loyalty;

import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;

public interface ILoyaltyCardTotalLoyaltyCardNumberLookup extends ISupport, IFetchRecord {
	
	ILoyaltyCardTotal[] fetchByLoyaltyCardNumber(String loyaltyCardNumber) throws VException;

	ILoyaltyCardTotal fetchRecord(int dir, ILoyaltyCardTotal suppliedKeys,
			int options) throws VException;

}
