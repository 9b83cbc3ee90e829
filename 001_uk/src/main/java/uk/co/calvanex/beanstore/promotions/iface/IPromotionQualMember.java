package uk.co.calvanex.beanstore.promotions.iface;

import java.math.BigDecimal;

import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.util.ICloneable;

/**
 * Keyed by promotion ID, set ID, member ID and QMember ID, the four values of
 * IPromotionQualMemberLookup.fetchEqual. Its first three parts match an IPromotionMember key.
 * KeyType is a plain int; the PLU to SUPPLIER codes are declared on IPromotionMember. Unlike
 * IPromotionMember, this interface carries a member type but declares no NORMAL code for it.
 */
public interface IPromotionQualMember extends IData, ICloneable {
  
  /**
   * PRICE_REDUCED and RESTRICTION are both "R". The first is for getReducedPrice and the second
   * for getMemberType, so a value only means one of them through the field it was read from.
   * Compare with equals, not ==.
   */
  public final static String PRICE_REDUCED       = "R";
  public final static String PRICE_NOT_REDUCED   = "N";
  public final static String RESTRICTION         = "R";
  public final static String EXCLUSION           = "X";
  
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
  public void setPromotionID(BigDecimal newValue);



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
  public void setPromotionSetID(BigDecimal newValue);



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
  public void setPromotionMemberID(BigDecimal newValue);



  /**
   * Returns the getPromotionQMemberID field.
   *
   * @return The value of the getPromotionQMemberID field
   */
  public BigDecimal getPromotionQMemberID();

  /**
   * Sets the PromotionQMemberID field.
   *
   * @param newValue Value to set
   */
  public void setPromotionQMemberID(BigDecimal newValue);


  /**
   * Returns the level number field.
   *
   * @return The value of the level number field
   */
  public int getLevelNumber();

  /**
   * Sets the level number field.
   *
   * @param newValue Value to set
   */
  public void setLevelNumber(int newValue);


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
  public void setMemberKey(String newValue);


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
  public void setKeyType(int newValue);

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
  public void setReducedPrice(String newValue);

  /**
   * Returns the MemberType field.
   *
   * @return The value of the MemberType field
   */
  public String getMemberType();

  /**
   * Sets the MemberType field.
   *
   * @param newValue Value to set
   */
  public void setMemberType(String newValue);

}
