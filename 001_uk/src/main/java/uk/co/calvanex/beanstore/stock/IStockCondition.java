/*
 * Stock condition record with a string code, a description and an int type.
 */
package uk.co.calvanex.beanstore.stock;

import uk.co.calvanex.system.iface.IData;

public interface IStockCondition
    extends IData {

  /**
   * Named int codes; setType, getType and IStockConditionTypeLookup.fetchByType all work with an
   * int type.
   */
  public static final int PRISTINE = 2801;
  public static final int FGEP = 2802;    // new but failed goods entry procedure
  public static final int DAMAGED = 2803;

  void setCode(String conditionCode);

  String getCode();

  void setDescription(String s);

  String getDescription();

  void setType(int type);

  int getType();
}
