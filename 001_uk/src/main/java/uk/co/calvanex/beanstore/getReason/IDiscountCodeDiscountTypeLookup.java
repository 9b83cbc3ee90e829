/*
 * Declares a single query that returns, as an array, the discount codes belonging to a given
 * discount type.
 */
package uk.co.calvanex.beanstore.getReason;

import uk.co.calvanex.beanstore.posbase.IDiscountCode;
import uk.co.calvanex.beanstore.posbase.IDiscountType;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;

public interface IDiscountCodeDiscountTypeLookup extends ISupport, IFetchRecord
{
	IDiscountCode[]    	fetchByDiscountType(IDiscountType discountType) throws PosException;
}
