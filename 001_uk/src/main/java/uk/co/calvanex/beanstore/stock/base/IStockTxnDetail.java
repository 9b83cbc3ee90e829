/*
 * One line of a stock transaction, carrying an SKU, a quantity and a reason code.
 */
package uk.co.calvanex.beanstore.stock.base;

import uk.co.calvanex.system.iface.IData;

public interface IStockTxnDetail
    extends IData {

  String getStoreCode();

  void setStoreCode(String storeCode);

  int getStockTxnNumber();

  void setStockTxnNumber(int stockTxnNumber);

  /**
   * Third key part in IStockTxnDetailLookup.fetchEqual, after store code and transaction number,
   * telling apart lines that share those two values.
   */
  short getStockTxnDetail();

  void setStockTxnDetail(short stockTxnDetail);

  String getSkuCode();

  void setSkuCode(String skuCode);

  double getStockQuantity();

  void setStockQuantity(double stockQuantity);

  String getReasonCode();

  void setReasonCode(String reasonCode);
}
