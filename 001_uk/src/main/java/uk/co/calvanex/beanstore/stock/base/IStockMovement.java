/*
 * One stock movement for a store and SKU, recording quantity, timestamp, operator and till.
 */
package uk.co.calvanex.beanstore.stock.base;

import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.util.LocalTimestamp;

public interface IStockMovement
    extends IData {

  String getStoreCode();

  void setStoreCode(String storeCode);

  String getSkuCode();

  void setSkuCode(String skuCode);

  /**
   * Third key part after store and SKU in IStockMovementLookup.fetchEqual, so it tells apart
   * several movements of the same SKU in one store.
   */
  int getStockMovementNumber();

  void setStockMovementNumber(int stockMovementNumber);

  double getStockMovementQuantity();

  void setStockMovementQuantity(double stockMovementQuantity);

  LocalTimestamp getStockMovementDateTime();

  void setStockMovementDateTime(LocalTimestamp stockMovementDateTime);

  String getOperatorCode();

  void setOperatorCode(String operatorCode);

  String getTillID();

  void setTillID(String tillID);
}
