/*
 * Declares only read access to discount types: lookup by code string or fetch all, with no cursor
 * or write methods.
 */
package uk.co.calvanex.beanstore.getReason;

import uk.co.calvanex.beanstore.posbase.IDiscountType;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

public interface IDiscountTypeLookup extends ISupport
{
	IDiscountType      fetchEqual(String code) throws PosException;
	IDiscountType[]    fetchAll() throws PosException;
}
