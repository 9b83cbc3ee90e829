/*
 * Declares IAccessPointRoleLink lookups that return arrays by access point id, for all records or
 * for a QQuery, plus fetchEmpty for a blank record. Every method, fetchEmpty included, declares
 * PosException.
 */
package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.system.query.QQuery;

public interface IAccessPointRoleLinkLookup extends ISupport {

	public IAccessPointRoleLink[] fetchByAccessPointId(BigDecimal accessPointId)
			throws PosException;

	public IAccessPointRoleLink[] fetchAll() throws PosException;

	public IAccessPointRoleLink[] fetchQuery(QQuery qry) throws PosException;

	public IAccessPointRoleLink fetchEmpty() throws PosException;
}
