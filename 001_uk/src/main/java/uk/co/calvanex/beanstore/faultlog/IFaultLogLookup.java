/*
 * Declares data access for fault log records keyed by store, till, document and line number, with
 * bulk fetch, cursor methods and writes.
 */
package uk.co.calvanex.beanstore.faultlog;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;

public interface IFaultLogLookup extends ISupport, IFetchRecord
{
	IFaultLog 			fetchEmpty();
	
	IFaultLog 			fetchEqual(String depmCode, String tillCode, int documentNumber, short lineNumber) throws PosException;
	/**
	 * fetchRecord takes a cursor handle from fetchOpen, fetchQuery or fetchQueryEx, an existing
	 * IFaultLog and an int fetchMode. This interface does not define the fetchMode values.
	 */
	IFaultLog 			fetchRecord(int cursor, IFaultLog faultLog, int fetchMode) throws PosException;
	
	IFaultLog[] 		fetchAll() throws PosException;
	
	int              	fetchOpen(boolean readOnly) throws PosException;
	int 				fetchQuery(String whereClause) throws PosException;
	int 				fetchQueryEx(String whereClause) throws PosException;
	IFaultLog   		fetchNext(int cursor) throws PosException;
	/**
	 * fetchClose takes the handle returned by the open or query calls and ends that cursor's
	 * sequence.
	 */
	void 				fetchClose(int cursor) throws PosException;
	
	void 				delete(IFaultLog faultLog) throws PosException;
	void 				update(IFaultLog faultLog) throws PosException;
	void 				insert(IFaultLog faultLog) throws PosException;
	void				post(IFaultLog faultLog) throws PosException;
}
