/*
 * Describes a media type record: a short key, a description, boolean flags for opening the drawer,
 * refunds, showing the exchange rate, exchange in and out, and pay in and out, and a declaration
 * type held as an IValidationCode. The short constants share the key's type and run from 1 to 14.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.iface.IData;

/**
 * A Type of Media
 */
 public interface IMediaType extends IData
 {
   // Value Types
   public final static short LOCAL_MEDIA = 1 ;
   /**
    * Each constant is a short like getMediaType, so it can be compared with the key without a
    * cast.
    */
   public final static short FOREIGN_MEDIA = 2 ;
   public final static short CHQ_MEDIA = 3 ;
   public final static short PLASTIC_MEDIA = 4 ;
   public final static short STORE_VOUCHER_MEDIA = 5;
   public final static short GIFT_VOUCHER_MEDIA = 6;
   public final static short TRAVEL_CHQ_MEDIA = 7 ;
   public final static short MANUFACTURER_COUPON_MEDIA = 8;
   
   public final static short ACCOUNT_MEDIA = 9;
   public final static short INVOICE_MEDIA = 10;
   public final static short CREDIT_AGREEMENT = 11;
   public final static short DEPOSIT = 12;
   /**
    * This is 13 and belongs to the media type key; IMediaInfo also declares HEAD_OFFICE_CHEQUE, as
    * 44, so take the constant from the interface whose value is being compared.
    */
   public final static short HEAD_OFFICE_CHEQUE = 13;
   public final static short PETTY_CASH_VOUCHER = 14;
   /**
   * the key for this object
   * @returns  key
   */
   short getMediaType();
 
   void setMediaType(short arg);
 
   String getDescription();
 
   void setDescription(String arg);
 
   boolean getOpenDrawer();
 
   void setOpenDrawer(boolean arg);
 
   boolean getRefundable();
 
   void setRefundable(boolean arg);
 
   boolean getShowExchangeRate();
 
   void setShowExchangeRate(boolean arg);
 
   boolean getAllowExchangeIn();
 
   void setAllowExchangeIn(boolean arg);
 
   /**
    * Exchange in and exchange out are separate flags, so a type may allow one without the other.
    */
   boolean getAllowExchangeOut();
 
   void setAllowExchangeOut(boolean arg);
 
   boolean getAllowPayOut();
 
   void setAllowPayOut(boolean arg);
 
   boolean getAllowPayIn();
 
   void setAllowPayIn(boolean arg);
 
   IValidationCode getDeclarationType();
 
   void setDeclarationType(IValidationCode arg);
 }
