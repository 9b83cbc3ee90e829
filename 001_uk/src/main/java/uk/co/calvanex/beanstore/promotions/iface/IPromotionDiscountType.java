package uk.co.calvanex.beanstore.promotions.iface;

import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.util.ICloneable;

/**
 * Keyed by the discount type String alone, the single argument of
 * IPromotionDiscountTypeLookup.fetchEqual.
 */
public interface IPromotionDiscountType extends IData, ICloneable {

  /**
   * clone returns Object; cast the copy back.
   */
  public Object  clone();

  /**
   * Returns the DiscountType field.
   *
   * @return The value of the DiscountType field
   */
  public String getDiscountType();

  /**
   * Sets the DiscountType field.
   *
   * @param newValue Value to set
   */
  public void setDiscountType(String newValue);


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

}
