/*
 * Declares data access for discount codes, keyed by a discount type together with a code string,
 * with bulk fetch, a cursor sequence and single-record writes.
 */
package uk.co.calvanex.beanstore.getReason;

import uk.co.calvanex.beanstore.posbase.IDiscountCode;
import uk.co.calvanex.beanstore.posbase.IDiscountType;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;

public interface IDiscountCodeLookup extends ISupport, IFetchRecord
{
	IDiscountCode 	  fetchEmpty();
	
	/**
	 * fetchEqual needs the IDiscountType object itself, not only its code string.
	 */
	IDiscountCode      fetchEqual(IDiscountType discountType, String code) throws PosException;
	IDiscountCode      fetchRecord(int cursor, IDiscountCode discountCode, int fetchMode) throws PosException;
	
	IDiscountCode[]    fetchAll() throws PosException;
	
	/**
	 * Here the fetchOpen flag is named activeOnly instead of the readOnly used by the other
	 * lookups, and its effect is left to the implementation.
	 */
	int             	fetchOpen(boolean activeOnly) throws PosException;
	int 				fetchQuery(String whereClause) throws PosException;
	int 				fetchQueryEx(String whereClause) throws PosException;
	IDiscountCode      fetchNext(int cursor) throws PosException;
	void 				fetchClose(int cursor) throws PosException;
	
	void 				delete(IDiscountCode discountCode) throws PosException;
	void 				update(IDiscountCode discountCode) throws PosException;
	void 				insert(IDiscountCode discountCode) throws PosException;
	void				post(IDiscountCode discountCode) throws PosException;
}
