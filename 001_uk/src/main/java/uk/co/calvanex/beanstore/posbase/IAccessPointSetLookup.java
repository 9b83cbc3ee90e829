/*
 * Declares IAccessPointSet lookups for a blank record and for one record found by name rather than
 * by id.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

public interface IAccessPointSetLookup extends ISupport
{
	public IAccessPointSet fetchEmpty() throws PosException;
	public IAccessPointSet fetchEqual(String name) throws PosException;
}
