/*
 * Reads SKU links, each identified by its source SKU, link type and linked SKU, through
 * fetchEqual, fetchAll and fetchRecord, which can throw PosException.
 */
package uk.co.calvanex.beanstore.linkedProducts;

import uk.co.calvanex.beanstore.posbase.ISku;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

public interface ISkuLinkLookup extends ISupport {

    public ISkuLink fetchEqual(ISku sku, String linkType, ISku skuLink) throws PosException;

    public ISkuLink[] fetchAll() throws PosException;

    public ISkuLink fetchEmpty();

    public ISkuLink fetchRecord(int handle, ISkuLink instance, int sequence) throws PosException;

}
