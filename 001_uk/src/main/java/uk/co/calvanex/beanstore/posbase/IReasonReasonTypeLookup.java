/*
 * Reads IReason records by IReasonType as an array, and fetches a single record by index and
 * column.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;

public abstract interface IReasonReasonTypeLookup extends ISupport, IFetchRecord {
	abstract public IReason[] fetchByReasonType(IReasonType reasonType) throws PosException;
	/**
	 * This method throws VException while fetchByReasonType throws PosException, so a caller of
	 * both must handle both.
	 */
	abstract public IReason fetchRecord(int index, IReason reason, int column) throws VException; 
}
