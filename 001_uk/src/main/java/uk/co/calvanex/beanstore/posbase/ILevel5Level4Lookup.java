/*
 * Finds every level-5 record under a given ILevel4 object and returns them as an array.
 * fetchRecord supports cursor reads, and both methods throw VException.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;

public interface ILevel5Level4Lookup extends ISupport, IFetchRecord {

	public ILevel5[] fetchByLevel4(ILevel4 pLevel4)
		 throws VException;
	
	public ILevel5 fetchRecord(int pCursor, ILevel5 pPrototype, int pOpenType) 
			throws VException;

}
