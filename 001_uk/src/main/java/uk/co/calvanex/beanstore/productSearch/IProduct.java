/*
 * Holds one product as returned in the array from IProductLookup.fetchQuery, covering its code,
 * description, status, stock, price and its link to a parent product, each through a getter and
 * setter pair.
 */
package uk.co.calvanex.beanstore.productSearch;

import java.math.BigDecimal;

import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;

public interface IProduct extends IData {

  public String getProductCode();
  public void   setProductCode(String productCode);

  public String getDescription();
  public void   setDescription(String description);
  
  public short  getStatus();
  public void   setStatus(short status);
  
  /**
   * Stock quantities are BigDecimal, so fractional amounts fit; compare them with compareTo,
   * because equals also checks scale and treats 1.0 and 1.00 as different.
   */
  public BigDecimal getStockQuantity();
  public void   setStockQuantity(BigDecimal quantity);
  
  public BigDecimal getStockQuantityInTransit();
  public void   setStockQuantityInTransit(BigDecimal quantity);
  
  public ICurrency getSellPrice();
  public void   setSellPrice(ICurrency sellPrice);
  
  public boolean getLinkedProduct();
  public void    setLinkedProduct(boolean isLinked);
  
  public String getParentProductCode();
  public void   setParentProductCode(String parent);
  
  public String getLinkType();
  public void   setLinkType(String type);
  
  public short  getLinkQuantity();
  public void   setLinkQuantity(short quantity);
  
  public boolean getLinkActive();
  public void    setLinkActive(boolean isActive);
  
}
