/*
 * Returns ITaxBreakpoints records for a short tax number as an array, and adds a typed fetchRecord
 * alongside the IFetchRecord interface it extends.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;

public interface ITaxBreakpointsTaxNumberLookup extends ISupport, IFetchRecord
{

	public ITaxBreakpoints [] fetchByTaxNumber(short taxNumber) throws PosException;

	public ITaxBreakpoints fetchRecord(int cursor, ITaxBreakpoints record, int options) throws PosException;

}
