/*
 * Declares IAccessPoint lookups for a blank record, for one record by BigDecimal id and for an
 * array matching a QQuery. Its methods declare VException rather than PosException.
 */
package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.system.query.QQuery;

public interface IAccessPointLookup extends ISupport
{
	public IAccessPoint fetchEmpty();
	public IAccessPoint fetchEqual(BigDecimal id) throws VException;
	public IAccessPoint[] fetchQuery(QQuery query) throws VException;
}
