/*
 * Declares a mutable link record joining one SKU to one level-5 record, with an int constant.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.iface.IData;

public interface ISkuLvl5Link extends IData {

  ILevel5 getLevel5();

  void setLevel5(ILevel5 level5);

  ISku getSku();

  void setSku(ISku sku);

  int getConstant();

  void setConstant(int constant);

}
