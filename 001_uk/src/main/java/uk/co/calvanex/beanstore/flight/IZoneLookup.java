/*
 * Declares data access for zones keyed by a code, with fetchByGroupID returning every zone that
 * shares a group id, plus bulk fetch, a cursor sequence and writes.
 */
package uk.co.calvanex.beanstore.flight;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;

public interface IZoneLookup extends ISupport, IFetchRecord
{
	IZone 			fetchEmpty();
	
	IZone 			fetchEqual(String code) throws PosException;
	IZone[] 		fetchByGroupID(String groupId) throws PosException;
	
	IZone   		fetchRecord(int cursor, IZone zone, int fetchMode) throws PosException;
	IZone[] 		fetchAll() throws PosException;
	
	int              fetchOpen(boolean readOnly) throws PosException;
	/**
	 * fetchQuery is the only filtered way to open a cursor here, since this lookup has no
	 * fetchQueryEx.
	 */
	int 			fetchQuery(String whereClause) throws PosException;
	IZone   		fetchNext(int cursor) throws PosException;
	void 			fetchClose(int cursor) throws PosException;
	
	void 			delete(IZone zone) throws PosException;
	void 			update(IZone zone) throws PosException;
	void 			insert(IZone zone) throws PosException;
	void			post(IZone zone) throws PosException;
}
