/*
 * One SKU line of a stock take, holding expected and actual counts.
 */
package uk.co.calvanex.beanstore.stock.base;

import uk.co.calvanex.system.iface.IData;

public interface IStockTakeDetail
    extends IData {

  //  @link aggregationByValue Stock Take Number
  IStockTakeHdr getStockTakeNumber();

  /**
   * The header is held as an IStockTakeHdr object, not an int; fetchEqual and
   * fetchByStockTakeNumber take that object as their key.
   */
  void setStockTakeNumber(IStockTakeHdr stockTakeNumber);

  String getSkuCode();

  void setSkuCode(String skuCode);

  double getExpectedStock();

  void setExpectedStock(double expectedStock);

  double getActualStock();

  void setActualStock(double actualStock);
}
