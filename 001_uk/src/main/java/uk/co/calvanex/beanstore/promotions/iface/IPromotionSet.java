/*
 * Holds one set within a promotion, keyed by promotion ID and set ID, with a target part (type,
 * quantity, value, selection) and a discount part (type, percent, value, points). The target and
 * discount types are plain Strings, and the one-letter constants below are named for their
 * possible codes.
 */
package uk.co.calvanex.beanstore.promotions.iface;

import java.math.BigDecimal;

import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.ScaledNumber;

public interface IPromotionSet extends IData, ICloneable {

  public String getTargetType();
  public void   setTargetType(String newValue);

  public int    getTargetQuantity();
  public void   setTargetQuantity(int newValue);

  public ScaledNumber getTargetValue();
  public void         setTargetValue(ScaledNumber newValue);

  public String getDiscountType();
  public void   setDiscountType(String newValue);

  public double getDiscountPercent();
  public void   setDiscountPercent(double newValue);

  public ScaledNumber getDiscountValue();
  public void         setDiscountValue(ScaledNumber newValue);

  public int          getDiscountPoints();
  public void         setDiscountPoints(int newValue);

  public int          getTargetSelection();
  public void         setTargetSelection(int newValue);

  public Object      clone();


  /**
   * Target codes are distinct among themselves, but "B", "M" and "V" are reused by the DISCOUNT_
   * constants with other names, so a code only makes sense alongside the field it came from.
   */
  public final static String TARGET_BREAK     = "B";
  public final static String TARGET_MARKDOWN  = "M";
  public final static String TARGET_VALUE     = "V";
  public final static String TARGET_QUANTITY  = "Q";
  public final static String TARGET_THRESHOLD = "T";

  /**
   * The six discount codes are all distinct; compare with equals rather than ==, since a String
   * read back from storage need not be the same object as this constant.
   */
  public final static String DISCOUNT_PERCENTAGE = "P";
  public final static String DISCOUNT_VALUE      = "V";
  public final static String DISCOUNT_BUNDLE     = "B";
  public final static String DISCOUNT_REDUCTION  = "R";
  public final static String DISCOUNT_LOYALTY    = "L";
  public final static String DISCOUNT_MARKDOWN   = "M";

  /**
   * Returns the PromotionID field.
   *
   * @return the value of the PromotionID field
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
   * @return the value of the PromotionSetID field
   */
  public BigDecimal getPromotionSetID();

  /**
   * Sets the PromotionSetID field.
   *
   * @param newValue Value to set
   */
  public void setPromotionSetID(BigDecimal newValue);



}
