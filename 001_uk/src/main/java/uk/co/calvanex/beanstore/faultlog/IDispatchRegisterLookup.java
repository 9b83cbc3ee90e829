/*
 * Declares data access for dispatch register entries: an empty instance, a lookup by store, till,
 * document and line number, bulk fetch, and delete, update and insert. Unlike most other lookups,
 * it declares no fetchOpen, fetchNext or post of its own.
 */
package uk.co.calvanex.beanstore.faultlog;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;

public interface IDispatchRegisterLookup extends ISupport, IFetchRecord
{
	IDispatchRegister 	fetchEmpty();
	
	IDispatchRegister 	fetchEqual(String depmCode, String tillCode, int documentNumber, short lineNumber) throws PosException;
	
	IDispatchRegister[] 	fetchAll() throws PosException;
	
	void 				delete(IDispatchRegister dispatchRegister) throws PosException;
	void 				update(IDispatchRegister dispatchRegister) throws PosException;
	void 				insert(IDispatchRegister dispatchRegister) throws PosException;
}
