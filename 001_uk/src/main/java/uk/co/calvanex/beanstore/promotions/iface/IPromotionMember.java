package uk.co.calvanex.beanstore.promotions.iface;

import java.math.BigDecimal;

import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.ScaledNumber;

/**
 * Keyed by promotion ID, set ID and member ID, the three values of
 * IPromotionMemberLookup.fetchEqual. The key type, reduced price and member type code groups below
 * overlap in value, so a code is meaningful only against the field it is stored in.
 */
public interface IPromotionMember extends IData, ICloneable {

  /**
   * Key type codes for getKeyType, running 0 to 6. The int field accepts any other value as well.
   */
  public final static int PLU            = 0;
  public final static int SKU            = 1;
  public final static int LEVEL          = 2;
  public final static int ANALYSIS_CODE  = 3;
  public final static int COUPON         = 4;
  public final static int LOYALTY        = 5;
  public final static int SUPPLIER       = 6;

  /**
   * QUERY_ALL has the same value as SKU, so the two cannot be told apart once stored in one int.
   */
  public final static int QUERY_ALL      = 1;

  /**
   * Codes for getReducedPrice. They are the same Strings as RESTRICTION and NORMAL below, so test
   * reduced price only with these two names.
   */
  public final static String PRICE_REDUCED     = "R";
  public final static String PRICE_NOT_REDUCED = "N";

  /**
   * No getter on this interface returns these codes. IPromotionQualMember.getMemberType is a
   * String field whose RESTRICTION and EXCLUSION have the same values.
   */
  public final static String NORMAL      = "N";
  public final static String RESTRICTION = "R";
  public final static String EXCLUSION   = "X";


  /**
   * Clones the instance
   *
   * @return An identical copy of the instance
   */
  public Object  clone();

  /**
   * Returns the PromotionID field.
   *
   * @return The value of the PromotionID field
   */
  public BigDecimal getPromotionID();

  /**
   * Sets the PromotionID field.
   *
   * @param newValue Value to set
   */
  public void    setPromotionID(BigDecimal newValue);

  /**
   * Returns the PromotionSetID field.
   *
   * @return The value of the PromotionSetID field
   */

  public BigDecimal getPromotionSetID();
  /**
   * Sets the PromotionSetID field.
   *
   * @param newValue Value to set
   */
  public void    setPromotionSetID(BigDecimal newValue);

  /**
   * Returns the PromotionMemberID field.
   *
   * @return The value of the PromotionMemberID field
   */
  public BigDecimal getPromotionMemberID();


  /**
   * Sets the PromotionMemberID field.
   *
   * @param newValue Value to set
   */
  public void    setPromotionMemberID(BigDecimal newValue);

  /**
   * Returns the KeyType field.
   *
   * @return The value of the KeyType field
   */
  public int getKeyType();

  /**
   * Sets the KeyType field.
   *
   * @param newValue Value to set
   */
  public void    setKeyType(int newValue);


  /**
   * Returns the LevelNumber field.
   *
   * @return The value of the LevelNumber field
   */
  public int getLevelNumber();

  /**
   * Sets the LevelNumber field.
   *
   * @param newValue Value to set
   */
  public void    setLevelNumber(int newValue);


  /**
   * Returns the MemberKey field.
   *
   * @return The value of the MemberKey field
   */
  public String getMemberKey();

  /**
   * Sets the MemberKey field.
   *
   * @param newValue Value to set
   */
  public void       setMemberKey(String newValue);

  /**
   * Returns the MarkDownPrice field.
   *
   * @return The value of the MarkDownPrice field
   */
  public ScaledNumber getMarkDownPrice();

  /**
   * Sets the MarkDownPrice field.
   *
   * @param newValue Value to set
   */
  public void       setMarkDownPrice(ScaledNumber newValue);

  /**
   * Returns the FromPrice field.
   *
   * @return The value of the FromPrice field
   */
  public ScaledNumber getFromPrice();

  /**
   * Sets the FromPrice field.
   *
   * @param newValue Value to set
   */
  public void       setFromPrice(ScaledNumber newValue);

  /**
   * Returns the ToPrice field.
   *
   * @return The value of the ToPrice field
   */
  public ScaledNumber getToPrice();

  /**
   * Sets the ToPrice field.
   *
   * @param newValue Value to set
   */
  public void       setToPrice(ScaledNumber newValue);

  /**
   * Returns the ReducedPrice field.
   *
   * @return The value of the ReducedPrice field
   */
  public String getReducedPrice();

  /**
   * Sets the ReducedPrice field.
   *
   * @param newValue Value to set
   */
  public void       setReducedPrice(String newValue);
}
