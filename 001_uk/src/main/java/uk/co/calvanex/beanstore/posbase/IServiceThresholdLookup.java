/*
 * Declares a lookup that returns all service threshold records for one SKU code as an array.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

public interface IServiceThresholdLookup extends ISupport {

  IServiceThreshold[] fetchBySkuCode(String skuCode) throws PosException;

}
