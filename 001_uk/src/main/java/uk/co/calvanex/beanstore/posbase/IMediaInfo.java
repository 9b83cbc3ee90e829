package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

import uk.co.calvanex.system.iface.IData;

/**
 * A Value Information and Processing
 */

public interface IMediaInfo extends IData
{
  // Currency Types
  public final static int  NORMAL = 0 ;
  /**
   * These currency type codes are int, like getCurrencyType and setCurrencyType; as interface
   * constants they are compiled into callers, so renumbering needs every caller rebuilt.
   */
  public final static int EURO = 1 ;
  public final static int NCU = 2 ;
  public final static int LOCAL_NCU = 3 ;
  
  // Special media
  public final static short HEAD_OFFICE_CHEQUE = 44 ;
  
  /**
   * get Media Type.
   * @return
   */
  public IMediaType getMediaType() ;

  /**
   * Media type and media number together form the key that IMediaInfoLookup.fetchEqual takes.
   */
  public void setMediaType(IMediaType mediaType);

  /**
   * get Media Number.
   * @return
   */
  public short getMediaNumber() ;

  /**
   * A short, so media numbers are limited to -32768 to 32767.
   */
  public void setMediaNumber(short mediaNumber) ;

  /**
   * get Value Description
   */
  public String getDescription();

  public void setDescription(String description);
  
  /**
   * A short code, which is only used to identify the media when somebody needs
   * to enter the media code by hand
   */
  public String getMnemonic() ;

  public void setMnemonic(String mnemonic) ;

  /**
   * in cents
   */
  public int getMinimumUnit () ;

  /**
   * Cent amounts are int, so the largest, 2147483647 cents, is 21,474,836.47 in currency units.
   */
  public void setMinimumUnit(int minimum) ;

  /**
   * in cents
   */
  public int getMinimumAcceptableUnit() ;

  void setMinimumAcceptableUnit (int minimumA);
  /**
   * Number of iDps to round off.<br>
   *  eg. If set to 2 the value is always rounded up to 2 iDps<br>
   */
  public short getValuePrecision() ;

  public void setValuePrecision (short precision) ;
  /**
   *  in cents
   */
  public int getValueFloor() ;

  public void setValueFloor (int floor) ;
  /**
   *  in cents
   */
  public int getValueFloorOffLine() ;

  /**
   * This is separate from getValueFloor, and both are in cents.
   */
  public void setValueFloorOffLine(int floorOE) ;

  /**
   *  in cents
   */
  public int getValueCeiling() ;

  public void setValueCeiling(int ceiling) ;
  
  /**
   * True if value can be swapped a different value on tender in
   */
  public boolean getAllowForChange();

  public void setAllowForChange(boolean allow);
  /**
   * True if value is used for ForeignCurrency Exchange
   *
   */
  public boolean getForeign() ;

  public void setForeign(boolean bool);

  /**
   * In cents
   */
  public int getValueMaximumChange() ;

  /**
   * This is in cents and int, like the floor and ceiling values.
   */
  public void setValueMaximumChange(int maximum) ;

  /**
   * Used to exchange this value with ForeignCurrency value
   */
  public double getExchangeRateBuy() ;

  /**
   * Rates are double, which holds most decimal rates only approximately, so a converted amount can
   * be a fraction of a cent off until it is rounded.
   */
  public void setExchangeRateBuy(double rate) ;
  /**
   * Used to exchange this value with ForeignCurrency value
   */
  public double getExchangeRateSell() ;

  public void setExchangeRateSell(double rate) ;
  /**
   * True : when the value can be exchanged, use the sell rate<br>
   * False : buy rate is used to exchange foreign value to local tender<br>
   */
  public boolean getExchangeLocaltoForeign() ;

  public void setExchangeLocaltoForeign(boolean trueForLocal) ;
  /**
   *  True indicates the cheque media requires endorsement
   */
  public boolean getEndorse() ;

  public void setEndorse(boolean endorse) ;
  /**
   * The media order in which the system presents valid tenders to the user. 1 is first.
   */
  public short getDisplayOrder() ;

  public void setDisplayOrder(short order) ;
  /**
   * unique identifier of credit card acquirer
   * @return
   */
  public int getAcquirerId() ;

  public void setAcquirerId(int id);
  /**
   *
   *  in cents
   */
  public int getMinimumTender() ;

  public void setMinimumTender(int minimumTender) ;
  /**
   * Compare with the int currency codes declared at the top of this interface.
   */
  public int getCurrencyType() ;

  public void setCurrencyType(int type)  ;

  public String getClassName();

  public void setClassName(String className);
  /**
   *
   *  This value is used by the dataservfor 1-tomany assoc and
   */
  public short getMediaTypeKey() ;

  /**
   * Declared without public, but interface methods are public regardless.
   */
  void setAlwaysEuro(boolean on);

  public boolean getAlwaysEuro();

  /**
   * Special Cashback on this tender type.
   */
  public void setMaxCashbackOnline(int maxCashbackInCents);

  /**
   * Special Cashback on this tender type.
   */
  public int getMaxCashbackOnline();

  /**
   * Off-line Cashback limit for this tender.
   */
  public void setMaxCashbackOffline(int cashbackThresholdInCents);

  /**
   * Off-line Cashback limit for this tender.
   */
  public int getMaxCashbackOffline();

  /**
   * The denomination that excess
   */
  public void setCashbackMultipleDenmId(BigDecimal cashbackMultipleDenmId);

  /**
   * The denomination that excess
   */
  public BigDecimal getCashbackMultipleDenmId();

  /**
   * does this media need to be reconciled automatically
   * 
   */
  public IValidationCode getAutoReconciliation() ;

  // Gets and sets keyAutoReconcp
  public void setAutoReconciliation(IValidationCode autoReconcile) ;
  /**
   * Is this tender associated with a bank card and how?
   */
  public IValidationCode getBankMethod() ;

  //sets a valueCode
  public void setBankMethod(IValidationCode bankMeth);
  /**
   * can we dispense use this tender when the transaction includes a staff
   */
  public boolean getUseWithStaffDiscount() ;

  /**
   * The argument is in cents, like getTenderAuthThreshold.
   */
  public void setTenderAuthThreshold(int tenderAuthThreshold);
  /**
   * amount beyond which manager authorisation is required, in CENTS
   */
  public int getTenderAuthThreshold() ;

  /**
   * Store default when using new media for tendering
   * 
   */
  public void setUseWithStaffAccountPayIn(boolean useWithStaffAccountPayIn);

  /**
   * Read side of setUseWithStaffAccountPayIn.
   */
  public boolean getUseWithStaffAccountPayIn();
  /**
   * Media display text. Displayed as a label in Tender button.
   */
  public String getDisplayText() ;

  public void setDisplayText(String text) ;
  
  public void setAddrCapture(boolean capture);
  
  public boolean getAddrCapture();
	
  public void setAvailableForPickup(boolean pickup);
  
  public boolean getAvailableForPickup();
}
