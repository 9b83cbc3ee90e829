/*
 * Stock transaction header with timestamp, operator, supplier, short type, transfer store, GRN and
 * till.
 */
package uk.co.calvanex.beanstore.stock.base;

import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.util.LocalTimestamp;

public interface IStockTxnHdr
    extends IData {

  String getStoreCode();

  void setStoreCode(String storeCode);

  /**
   * With storeCode this forms the key of IStockTxnHdrLookup.fetchEqual; the same pair begins the
   * IStockTxnDetail key.
   */
  int getStockTxnNumber();

  void setStockTxnNumber(int stockTxnNumber);

  LocalTimestamp getStockTxnDateTime();

  void setStockTxnDateTime(LocalTimestamp stockTxnDateTime);

  String getOperatorCode();

  void setOperatorCode(String operatorCode);

  String getSupplierCode();

  void setSupplierCode(String supplierCode);

  short getTransactionType();

  void setTransactionType(short transactionType);

  String getXfrStoreCode();

  void setXfrStoreCode(String xfrStore);

  String getGrnID();

  void setGrnID(String grnID);

  String getTillID();

  void setTillID(String tillID);
}
