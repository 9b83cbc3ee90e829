package uk.co.calvanex.beanstore.promotions.iface;

import java.math.BigDecimal;

import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.util.ICloneable;

/**
 * Keyed by promotion ID, set ID, member ID and ExMember ID, in the order
 * IPromotionExMemberLookup.fetchEqual takes them. The first three parts match an IPromotionMember
 * key. KeyType is a plain int; the PLU to SUPPLIER codes are declared on IPromotionMember, not
 * here. getMemberKey and setMemberKey hold the member key, whatever the ExMemberKey wording of
 * their docs.
 */
public interface IPromotionExMember extends IData, ICloneable {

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
   * Returns the getPromotionExMemberID field.
   *
   * @return The value of the getPromotionExMemberID field
   */
  public BigDecimal getPromotionExMemberID();

  /**
   * Sets the PromotionExMemberID field.
   *
   * @param newValue Value to set
   */
  public void    setPromotionExMemberID(BigDecimal newValue);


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
   * Returns the ExMemberKey field.
   *
   * @return The value of the ExMemberKey field
   */
  public String getMemberKey();

  /**
   * Sets the ExMemberKey field.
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


}
