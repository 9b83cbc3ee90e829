/*
 * Maps one ISku to an array of IPlu records, throwing PosException on failure.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

public interface IPluSkuLookup extends ISupport {
	public IPlu[] fetchBySku(ISku sku) throws PosException;
}
