/*
 * Lookup for key sets by string code, with fetchEmpty for a blank record and fetchRecord for
 * cursor reads that throw VException rather than PosException.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;

public interface IKeySetLookup extends ISupport, IFetchRecord {

	public IKeySet fetchEmpty();

	public IKeySet fetchEqual(String pCode)
		throws PosException;
	
	
	public IKeySet fetchRecord(int cursor, IKeySet prototype,
			int openType) throws VException;

}
