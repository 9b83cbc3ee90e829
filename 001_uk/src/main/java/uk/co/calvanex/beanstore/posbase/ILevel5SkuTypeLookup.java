/*
 * Finds level-5 records by a short SkuType value and returns an array that can hold several
 * matches. fetchRecord supports cursor reads, and both methods throw VException.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;

public interface ILevel5SkuTypeLookup extends ISupport, IFetchRecord {

	public ILevel5[] fetchBySkuType(short pSkuType)
		 throws VException;
	
	public ILevel5 fetchRecord(int pCursor, ILevel5 pPrototype, int pOpenType) 
			throws VException;

}
