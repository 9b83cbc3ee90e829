/*
 * Finds the SKU links that point to a given linked SKU; fetchBySkuLink throws VException while
 * fetchRecord throws PosException, so callers handle both.
 */
package uk.co.calvanex.beanstore.linkedProducts;

import uk.co.calvanex.beanstore.posbase.ISku;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.ISupport;

public interface ISkuLinkSkuLinkLookup extends ISupport {

    public ISkuLink[] fetchBySkuLink(ISku skuLink) throws VException;

    public ISkuLink fetchRecord(int handle, ISkuLink instance, int sequence) throws PosException;

}
