/*
 * Declares a single lookup that returns the ISummarySale for a sale date, department number and
 * item code, all given as Strings.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

public interface ISummarySaleLookup extends ISupport
{
//Interface for the SummarySale Lookup

    public abstract ISummarySale fetchEqual(String saleDate, String departmentNumber, String itemCode) throws PosException;

}
