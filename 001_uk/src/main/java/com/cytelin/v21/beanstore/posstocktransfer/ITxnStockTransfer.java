/*
 * Holds the stock-transfer detail for one till transaction. The source is identified by company,
 * store, till and transaction number, and the destination by company, store and department. It
 * extends both IData and ICloneable, and every setter takes a single parameter named dataValue.
 */
package com.cytelin.v21.beanstore.posstocktransfer;

import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.util.ICloneable;

/** Interface ITxnStockTransfer. */
public interface ITxnStockTransfer
    extends IData, ICloneable
{

  /** Interface Methods. */

  public String getCompanyCode();
  public void setCompanyCode( String dataValue );

  public String getStoreCode();
  public void setStoreCode( String dataValue );

  public String getTillNumber();
  public void setTillNumber( String dataValue );

  public int getTransactionNumber();
  public void setTransactionNumber( int dataValue );

  public String getDestCompany();
  public void setDestCompany( String dataValue );

  public String getDestStore();
  public void setDestStore( String dataValue );

  public String getDestDept();
  public void setDestDept( String dataValue );
}
