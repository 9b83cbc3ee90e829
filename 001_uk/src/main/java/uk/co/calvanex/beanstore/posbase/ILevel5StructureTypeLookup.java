/*
 * Finds level-5 records whose structure type equals an int such as ILevel5.DEPARTMENT_TYPE (8) or
 * MERCHANDISING_TYPE (1), returning them as an array. fetchRecord supports cursor reads and throws
 * VException.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;

public interface ILevel5StructureTypeLookup extends ISupport, IFetchRecord  {

	public ILevel5[] fetchByStructureType(int pLevel5Type)
		 throws VException;
	
	public ILevel5 fetchRecord(int pCursor, ILevel5 pPrototype, int pOpenType) 
			throws VException;
	
}
