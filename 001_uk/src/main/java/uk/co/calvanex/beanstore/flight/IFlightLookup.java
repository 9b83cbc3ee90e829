/*
 * Declares data access for flights keyed by flight code alone. It offers bulk fetch, a cursor
 * sequence of fetchOpen, then fetchNext or fetchRecord, then fetchClose, plus single-record writes
 * and deleteAll.
 */
package uk.co.calvanex.beanstore.flight;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;

public interface IFlightLookup extends IFetchRecord, ISupport
{
	IFlight 		fetchEmpty();
	
	IFlight 		fetchEqual(String flightCode) throws PosException;
	IFlight[] 		fetchAll() throws PosException;
	
	IFlight   		fetchRecord(int cursor, IFlight flight, int fetchMode) throws PosException;
	
	/**
	 * No fetchQuery is declared here, so a flight cursor can be started only through fetchOpen.
	 */
	int              fetchOpen(boolean readOnly) throws PosException;
	IFlight   		fetchNext(int cursor) throws PosException;
	void 			fetchClose(int cursor) throws PosException;
	
	void 			delete(IFlight flight) throws PosException;
	void 			update(IFlight flight) throws PosException;
	void 			insert(IFlight flight) throws PosException;
	void			post(IFlight flight) throws PosException;
	
	void 			deleteAll() throws PosException;
}
