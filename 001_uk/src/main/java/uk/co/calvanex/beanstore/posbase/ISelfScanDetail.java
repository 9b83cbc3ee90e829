/*
 * Declares a read-only line of a self-scan transaction, found by transaction and detail number,
 * with no setters.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;

public interface ISelfScanDetail extends IData {

  String getTxnNumber();

  String getDetailNumber();

  String getSelcCode();

  String getSkuCode();

  double getQuantitySold();

  ICurrency getPriceSold();

  ICurrency getItemType();

}
