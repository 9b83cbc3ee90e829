package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;

/**
 * Basic Information on a Product that is promoted through sale
 */
public interface IPlu extends IData
{
  // Special, args for fetchAll.
  public final static int    CONTAINS_IN_LEVEL5 = 1;
  /**
   * These int flags for the fetch methods are interface constants compiled into callers, so
   * renumbering needs callers rebuilt.
   */
  public final static int    CONTAINS_IN_DESC = 2;

  /**
   * the key for this object
   * @return  key
   */
  String getItemNumber();
  
  void setItemNumber(String itemNumber);

  ICurrency getSellPrice();
  
  void setSellPrice(ICurrency sellPrice);

  ISku getSku() ;

  void setSku(ISku sku);
  
  String getSizeCode();
  
  void setSizeCode(String sizeCode) ;

  /**
   * The vending unit is a BigDecimal, so fractional units can be held.
   */
  BigDecimal getVendingUnit() ;

  void setVendingUnit(BigDecimal vendingUnit);
}
