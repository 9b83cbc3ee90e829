/*
 * Declares one record type for every kind of row in an external customer order. A single shape
 * holds the order, store, till and transaction identifiers; product codes and stock references;
 * quantities and prices with their sold counterparts; and message and update-result fields. The
 * data-type value, checked against the HEADER, CHARGE, PRODUCT and ERROR constants, says which
 * kind of row an instance is, and charge rows are split further by charge type. It extends IData
 * and declares its own clone, so copies can be made through this type.
 */
package com.cytelin.v21.beanstore.externalorders;

import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;

// Interface IExternalOrder
public interface IExternalOrder
    extends IData
{
  // Data Type constants
  public static final int HEADER =                    0;
  /**
   * Data-type codes are not contiguous: 0, 1 and 2 for header, charge and product rows, then 9 for
   * an error row, so a simple range check cannot validate a data type.
   */
  public static final int CHARGE =                    1;
  public static final int PRODUCT =                   2;
  public static final int ERROR =                     9;
  
  // Charge Type constants
  public static final int WORK_ROOM_SERVICE_CHARGE =  1;
  /**
   * Charge-type codes run from 1 to 4 and are the values for get/setChargeType. They reuse the
   * numbers of the data-type codes, so the two fields must never be compared with each other.
   */
  public static final int WORK_ROOM_ITEM_CHARGE =     2;
  public static final int CANCEL_FEE_CHARGE =         3;
  public static final int DELIVERY_CHARGE =           4;
  
  // Error constants
  public static final int ERROR_CANNOT_CONNECT =                400;
  public static final int ERROR_INVALID_DATA =                  401;
  public static final int ERROR_INVALID_MESSAGE =               402;
  public static final int ERROR_TIMEOUT =                       403;
  public static final int ERROR_SKU =                           404;
  public static final int ERROR_INVALID_EXTERNAL_STOCK_REFERENCE =  405;
  public static final int ERROR_INVALID_NUMBER_OF_LINES =       406;
  public static final int ERROR_EXCEPTION =                     407;

  /**
   * The update-failure code 110 sits apart from the 400 to 407 block above, so a test for 400..407
   * does not catch it.
   */
  public static final int ERROR_UPDATE_FAILED =                 110;

  // Methods
  public String getOrderNumber();
  public void setOrderNumber( String orderNumber );
  
  public String getStoreCode();
  public void setStoreCode( String storeCode );
  
  public String getTillNumber();
  public void setTillNumber( String tillNumber );
  
  public int getTransactionNumber();
  public void setTransactionNumber( int transactionNumber );
  
  public int getDataType();
  public void setDataType( int dataType );
  
  public String getCustomerName();
  public void setCustomerName( String customerName );
  
  /**
   * Every row declares this field whatever its data type, so code reading it should first check
   * the row's data type.
   */
  public int getChargeType();
  public void setChargeType( int chargeType );
  
  public int getSequenceNumber();
  public void setSequenceNumber( int sequenceNumber );
  
  public String getPluCode();
  public void setPluCode( String pluCode  );
  
  public String getSkuCode();
  public void setSkuCode( String skuCode );
  
  public String getExternalStockGroup();
  public void setExternalStockGroup( String externalStockGroup );
  
  public String getExternalStockNumber();
  public void setExternalStockNumber( String externalStockNumber );
  
  public String getDescription();
  public void setDescription( String description );
  
  public boolean getDelivered();
  public void setDelivered( boolean delivered );
  
  /**
   * Quantities are doubles, so fractional amounts can be held, while prices are ICurrency objects
   * rather than numbers.
   */
  public double getQuantity();
  public void setQuantity( double quantity );
  
  public boolean getProtectedQuantity();
  public void setProtectedQuantity( boolean protectedQuantity );
  
  public double getQuantitySold();
  public void setQuantitySold( double quantitySold );
  
  public ICurrency getPrice();
  public void setPrice( ICurrency price );
  
  public boolean getFixedPrice();
  public void setFixedPrice( boolean fixedPrice );
  
  public ICurrency getPriceSold();
  public void setPriceSold( ICurrency priceSold );
  
  public boolean getAllowStaffDiscount();
  public void setAllowStaffDiscount( boolean allowStaffDiscount );
  
  public boolean getReducedToClear();
  public void setReducedToClear( boolean reducedToClear );
  
  public String getSampleNumber();
  public void setSampleNumber( String sampleNumber );
  
  public int getMessageNumber();
  /**
   * The generic-line accessors sit between the message-number getter and setter. The two
   * properties are independent pairs.
   */
  public void setGenericLine( boolean genericLine );
  public boolean getGenericLine();
  public void setMessageNumber( int messageNumber );
  
  public String getMessageText();
  public void setMessageText( String messageText );
  
  public boolean getUpdateSuccess();
  public void setUpdateSuccess( boolean updateSuccess );

  public void setTrainingMode( boolean trainingMode );
  public boolean getTrainingMode();

  /**
   * clone is declared here returning Object, so callers must cast the copy back to IExternalOrder.
   */
  public Object clone();
}
