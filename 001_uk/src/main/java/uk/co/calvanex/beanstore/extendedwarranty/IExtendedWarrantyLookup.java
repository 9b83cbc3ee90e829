/*
 * Declares data access for extended warranty records: single fetch by a five-part key, bulk fetch,
 * a cursor sequence and writes. A cursor starts with fetchOpen, fetchQuery or fetchQueryEx
 * returning an int handle, which is passed to fetchNext or fetchRecord and finally to fetchClose.
 */
package uk.co.calvanex.beanstore.extendedwarranty;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

public interface IExtendedWarrantyLookup extends ISupport
{
	/**
	 * fetchEmpty is the only method here that declares no PosException.
	 */
	IExtendedWarranty 	fetchEmpty();
	IExtendedWarranty   fetchEqual(String companyCode, String depmCode, String tillCode, int documentNumber, short lineNumber) throws PosException;
	IExtendedWarranty   fetchRecord(int cursor, IExtendedWarranty warranty, int fetchMode) throws PosException;
	
	IExtendedWarranty[] fetchAll() throws PosException;
	
	int              	fetchOpen(boolean readOnly) throws PosException;
	/**
	 * The where clause is passed as raw condition text built by the caller.
	 */
	int 				fetchQuery(String whereClause) throws PosException;
	int 				fetchQueryEx(String whereClause) throws PosException;
	IExtendedWarranty   fetchNext(int cursor) throws PosException;
	void 				fetchClose(int cursor) throws PosException;

	void 				delete(IExtendedWarranty warranty) throws PosException;
	void 				update(IExtendedWarranty warranty) throws PosException;
	void 				insert(IExtendedWarranty warranty) throws PosException;
	void				post(IExtendedWarranty warranty) throws PosException;
	
	void 				deleteAll() throws PosException;
}
