package uk.co.calvanex.beanstore.promotions.iface;

import java.math.BigDecimal;

import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.LocalTime;
import uk.co.calvanex.util.LocalTimestamp;

/**
 * A promotion header, keyed by promotion ID alone (IPromotionLookup.fetchEqual). Its sets,
 * members, QualMember and ExMember records are keyed by this ID plus one, two or three further
 * BigDecimal IDs, so each of them carries the promotion ID as the first part of its key. Compare
 * IDs with compareTo rather than equals, because equals also compares scale: 1 and 1.0 differ
 * under equals. Start and end dates are LocalTimestamp, while start and end times are separate
 * LocalTime fields. The seven day flags are independent booleans, one per weekday. The tax number
 * is an int here but a short in ITxnTaxes. clone returns Object, so the copy is cast back to
 * IPromotion.
 */
public interface IPromotion extends IData, ICloneable {

  /**
   * Status codes for getStatus and setStatus. The values are 4, 2 and 3, so they do not follow
   * declaration order and none is 0 or 1. Test against these names, never against an assumed order
   * or range.
   */
  public final static int CURRENT         = 4;
  public final static int EXPIRED         = 2;
  public final static int DELETED         = 3;

  /**
   * Type codes for getType and setType. They are one-letter Strings, so compare them with equals,
   * since == only matches the same String instance. MARKDOWN shares its letter with
   * IPromotionSet.TARGET_MARKDOWN and DISCOUNT_MARKDOWN, so a code means something only against
   * the field it came from.
   */
  public final static String SIMPLE       = "S";
  public final static String MARKDOWN     = "M";
  public final static String END_OF_SALE  = "E";


  /**
   * Clones the instance
   *
   * @return An identical copy of the instance
   */
  public Object  clone();

  /**
   * Returns the Promotion ID field.
   *
   * @return The value of the Promotion ID field
   */
  public BigDecimal getPromotionID();

  /**
   * Sets the Promotion ID field.
   *
   * @param newValue Value to set
   */
  public void    setPromotionID(BigDecimal newValue);


  /**
   * Sets the Promotion Code field.
   *
   * @param newValue Value to set
   */
  public void    setPromotionCode(String newValue);

  /**
   * Returns the Promotion Code field.
   *
   * @return The value of the Promotion Code field
   */
  public String  getPromotionCode();

  /**
   * Returns this objects description of himself
   * @return A description of the object
   */
  public String getDescription();

  /**
   * Sets the description field.
   *
   * @param newValue Value to set
   */
  public void setDescription(String newValue);


  /**
   * Returns the receipt text field.
   *
   * @return The value of the receipt text field
   */
  public String getReceiptText();

  /**
   * Sets the receipt text field.
   *
   * @param newValue Value to set
   */
  public void setReceiptText(String newValue);


  /**
   * Returns the type field.
   *
   * @return The value of the type field
   */
  public String getType();


  /**
   * Sets the type field.
   *
   * @param newValue Value to set
   */
  public void setType(String newValue);

  /**
   * Returns the status field
   *
   *@return The value of the status field
   */
  public int getStatus();

  /**
   * Sets the Status field
   *@param index The value of the Status field
   */
  public void    setStatus(int index);

  /**
   * Returns the start date field
   *
   *@return The value of the StartDate field
   */
  public LocalTimestamp getStartDate();

  /**
   * Sets the StartDate field
   *
   *@param index The value of the StartDate field
   */
  public void    setStartDate(LocalTimestamp index);

  /**
   * Returns the end date field
   *
   *@return The value of the EndDate field
   */
  public LocalTimestamp getEndDate();

  /**
   * Sets the EndDate field
   *
   *@param index The value of the EndDate field
   */
  public void    setEndDate(LocalTimestamp index);

  /**
   * Returns the start time field
   *
   *@return The value of the StartTime field
   */
  public LocalTime getStartTime();

  /**
   * Sets the StartTime field
   *
   *@param index The value of the StartTime field
   */
  public void    setStartTime(LocalTime index);

  /**
   * Returns the end time field
   *
   *@return The value of the EndTime field
   */
  public LocalTime getEndTime();

  /**
   * Sets the EndTime field
   *
   *@param index The value of the EndTime field
   */
  public void    setEndTime(LocalTime index);

  /**
   * Returns the price indicator field
   *
   *@return The value of the PriceIndicator field
   */
  public int getPriceIndicator();

  /**
   * Sets the PriceIndicator field
   *
   *@param index The value of the PriceIndicator field
   */
  public void    setPriceIndicator(int index);

  /**
   * Returns the restriction field
   *
   *@return The value of the Restriction field
   */
  public boolean getRestriction();

  /**
   * Sets the Restriction field
   *
   *@param index The value of the Restriction field
   */
  public void    setRestriction(boolean index);

  /**
   * Returns the tax number field
   *
   *@return The value of the TaxNumber field
   */
  public int getTaxNumber();

  /**
   * Sets the TaxNumber field
   *
   *@param index The value of the TaxNumber field
   */
  public void setTaxNumber(int index);

  /**
   * Returns the allocate level field
   *
   *@return The value of the AllocateLevel field
   */
  public int getAllocateLevel();

  /**
   * Sets the AllocateLevel field
   *
   *@param index The value of the AllocateLevel field
   */
  public void setAllocateLevel(int index);

  /**
   * Returns the allocate key field
   *
   *@return The value of the AllocateKey field
   */
  public String getAllocateKey();

  /**
   * Sets the AllocateKey field
   *
   *@param index The value of the AllocateKey field
   */
  public void    setAllocateKey(String index);

  /**
   * Returns the limit quantity field
   *
   *@return The value of the LimitQuantity field
   */
  public int getLimitQuantity();

  /**
   * Sets the LimitQuantity field
   *
   *@param index The value of the LimitQuantity field
   */
  public void    setLimitQuantity(int index);

  /**
   * Returns the maximise setting field
   *
   * @return The value of the MaximiseSetting field
   */
  public boolean getMaximise();

  /**
   * Sets the MaximiseSetting field
   *
   * @param index The value of the MaximiseSetting field
   */
  public void    setMaximise(boolean index);


  /**
   * Returns the Active Monday field
   *
   *@return The value of the ActiveMonday field
   */
  public boolean getActiveMonday();

  /**
   * Sets the Active Monday field
   *
   *@param index The value of the ActiveMonday field
   */
  public void    setActiveMonday(boolean index);

  /**
   * Returns the Active Tuesday field
   *
   *@return The value of the ActiveTuesday field
   */
  public boolean getActiveTuesday();

  /**
   * Sets the Active Tuesday field
   *
   *@param index The value of the ActiveTuesday field
   */
  public void    setActiveTuesday(boolean index);

  /**
   * Returns the Active Wednesday field
   *
   *@return The value of the ActiveWednesday field
   */
  public boolean getActiveWednesday();

  /**
   * Sets the Active Wednesday field
   *
   *@param index The value of the ActiveWednesday field
   */
  public void    setActiveWednesday(boolean index);

  /**
   * Returns the Active Thursday field
   *
   *@return The value of the ActiveThursday field
   */
  public boolean getActiveThursday();

  /**
   * Sets the Active Thursday field
   *
   *@param index The value of the ActiveThursday field
   */
  public void    setActiveThursday(boolean index);

  /**
   * Returns the Active Friday field
   *
   *@return The value of the ActiveFriday field
   */
  public boolean getActiveFriday();

  /**
   * Sets the Active Friday field
   *
   *@param index The value of the ActiveFriday field
   */
  public void    setActiveFriday(boolean index);

  /**
   * Returns the Active Saturday field
   *
   *@return The value of the ActiveSaturday field
   */
  public boolean getActiveSaturday();

  /**
   * Sets the Active Saturday field
   *
   *@param index The value of the ActiveSaturday field
   */
  public void    setActiveSaturday(boolean index);

  /**
   * Returns the Active Sunday field
   *
   *@return The value of the ActiveSunday field
   */
  public boolean getActiveSunday();

  /**
   * Sets the Active Sunday field
   *
   *@param index The value of the ActiveSunday field
   */
  public void    setActiveSunday(boolean index);

  /**
   * Returns the Allow Price Override field
   *
   *@return The value of the Allow Price Override field
   */
  public boolean getAllowPriceOverride();

  /**
   * Sets the Allow Price Override field
   *
   *@param index The value of the Allow Price Override field
   */
  public void    setAllowPriceOverride(boolean index);

  /**
   * Returns the orgu created at field
   *
   *@return The value of the orgu created at field
   */
  public String getOrguCreatedAt();

  /**
   * Sets the Orgu created at field
   *
   *@param index The value of the Orgu created at field
   */
  public void    setOrguCreatedAt(String index);


  /**
   * Sets the CategoryId field.
   *
   * @param newValue Value to set
   */
  public void setCategoryId(BigDecimal newValue);


   /**
   * Gets the CategoryId field.
   *
   * @return The value of the CategoryId field
   */
  public BigDecimal getCategoryId();


  /**
   * Sets the UserIdEvent field.
   *
   * @param newValue Value to set
   */
  public void setUserIdEvent(BigDecimal newValue);


  /**
   * Gets the UserIdEvent field.
   *
   * @return The value of the UserIdEvent field
   */
  public BigDecimal getUserIdEvent();


  /**
   * Sets the EventDate field.
   *
   * @param newValue Value to set
   */
  public void setEventDate(String newValue);


  /**
   * Gets the EventDate field.
   *
   * @return The value of the EventDate field
   */
  public String getEventDate();


  /**
   * Returns the update control field
   *
   *@return The value of the UpdateControl field
   */
  public int getUpdateControl();

  /**
   * Sets the UpdateControl field
   *
   *@param index The value of the UpdateControl field
   */
  public void    setUpdateControl(int index);

}
