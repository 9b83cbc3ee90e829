/*
 * Lookup for key groups by their string code rather than by id. fetchEmpty supplies a blank
 * record, and fetchRecord supports cursor reads.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;

public interface IKeyGroupLookup extends ISupport, IFetchRecord {

	public IKeyGroup fetchEmpty();

	public IKeyGroup fetchEqual(String pCode)
		throws PosException;
	
	
	/**
	 * fetchRecord throws VException while fetchEqual throws PosException, so callers of both must
	 * handle two exception types.
	 */
	IKeyGroup fetchRecord(int cursor, IKeyGroup prototype,
			int openType) throws VException;

}
