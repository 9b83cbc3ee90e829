/*
 * Declares a mutable link pairing a SKU code string with a size code string.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.iface.IData;

public interface ISkuProdsizeLink extends IData {

  String getSkuCode();

  void setSkuCode(String skuCode);

  String getSizeCode();

  void setSizeCode(String sizeCode);

}
