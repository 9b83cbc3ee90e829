/*
 * Returns an array because a SKU code on its own can match several price-indicator records.
 */
package uk.co.calvanex.beanstore.variablePricing;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

public interface ISkuExtensionsSkuCodeLookup extends ISupport {

	public ISkuExtensions[] fetchBySkuCode(String skuCode) throws PosException;

}
