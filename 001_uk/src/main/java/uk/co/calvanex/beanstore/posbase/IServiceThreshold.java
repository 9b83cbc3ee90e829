/*
 * Declares a read-only threshold record tying a SKU code and a PLU code to two currency amounts.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;

public interface IServiceThreshold extends IData {

  String getSkuCode();

  String getPluCode();

  ICurrency getThreshold();

  ICurrency getUnitConstant();

}
