/*
 * Stock category record with a string code, a description and an int type.
 */
package uk.co.calvanex.beanstore.stock;

import uk.co.calvanex.system.iface.IData;

public interface IStockCategory
    extends IData {

  /**
   * Named int codes; setType, getType and IStockCategoryTypeLookup.fetchByType all work with an
   * int type.
   */
  public static final int IN_TRANSIT = 2602;
  public static final int SALEABLE = 2603;
  public static final int ON_SUSPENSE = 3;
  public static final int DISPATCH_REGISTER = 2604;

  void setCode(String categoryCode);

  String getCode();

  void setDescription(String s);

  String getDescription();

  void setType(int type);

  int getType();
}
