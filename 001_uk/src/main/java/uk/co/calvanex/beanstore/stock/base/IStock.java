/*
 * Stock position for one store and SKU, the pair IStockLookup.fetchEqual takes as its key, holding
 * stock, layaway, on-order and reserved quantities.
 */
package uk.co.calvanex.beanstore.stock.base;

import uk.co.calvanex.system.iface.IData;

public interface IStock
    extends IData {

  String getStoreCode();

  void setStoreCode(String storeCode);

  String getSkuCode();

  void setSkuCode(String skuCode);

  /**
   * These quantities are doubles, unlike the BigDecimal quantity of ICdbStock, so fractional
   * amounts are subject to binary floating-point rounding.
   */
  double getStockQuantity();

  void setStockQuantity(double stockQuantity);

  double getLayawayQuantity();

  void setLayawayQuantity(double layawayQuantity);

  double getOnOrderQuantity();

  void setOnOrderQuantity(double onOrderQuantity);

  double getReservedQuantity();

  void setReservedQuantity(double reservedQuantity);
}
