/*
 * Header of a stock take for one store, recording the operator, a short status, and creation and
 * actuals timestamps.
 */
package uk.co.calvanex.beanstore.stock.base;

import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.util.LocalTimestamp;

public interface IStockTakeHdr
    extends IData {

  /**
   * Short codes matching the short type of getStockTakeStatus and setStockTakeStatus.
   */
  public static final short NEW = 1;
  public static final short ACTUALS_ENTERED = 2;
  public static final short RECOUNTED = 3;
  public static final short COUNTS_REJECTED = 4;

  /**
   * Sole key of IStockTakeHdrLookup.fetchEqual; detail lines refer to the header through the whole
   * IStockTakeHdr object instead of this int.
   */
  int getStockTakeNumber();

  void setStockTakeNumber(int stockTakeNumber);

  String getStoreCode();

  void setStoreCode(String storeCode);

  String getOperatorCode();

  void setOperatorCode(String operatorCode);

  short getStockTakeStatus();

  void setStockTakeStatus(short stockTakeStatus);

  LocalTimestamp getCreateDateTime();

  void setCreateDateTime(LocalTimestamp createDateTime);

  /**
   * Kept apart from createDateTime, so the header holds a separate timestamp for actuals.
   */
  LocalTimestamp getActualsDateTime();

  void setActualsDateTime(LocalTimestamp actualsDateTime);
}
