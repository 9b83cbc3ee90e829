/*
 * Record for one stock quantity, held as a BigDecimal, identified by a store, category, condition
 * and SKU code, each set and read through paired accessors.
 */
package uk.co.calvanex.beanstore.stock;

import java.math.BigDecimal;

import uk.co.calvanex.system.iface.IData;

public interface ICdbStock
    extends IData {

  void setStoreCode(String s);

  String getStoreCode();

  void setCategoryCode(String s);

  String getCategoryCode();

  void setConditionCode(String s);

  String getConditionCode();

  void setSkuCode(String s);

  String getSkuCode();

  void setQuantity(BigDecimal bigDecimal);

  BigDecimal getQuantity();
}
