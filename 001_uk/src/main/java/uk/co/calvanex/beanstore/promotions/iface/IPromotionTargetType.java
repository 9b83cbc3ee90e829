package uk.co.calvanex.beanstore.promotions.iface;

import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.util.ICloneable;

/**
 * <p>Description: BeanStore Object IPromotionTargetType.
 */
public interface IPromotionTargetType extends IData, ICloneable {

  /**
   * Clone the promotional target type information.
   */
  public Object clone();

  /**
   * Get promotional target type.
   * @return          promotional target type code
   */
  public String getTargetType();

  /**
   * Set promotional target type code.
   *
   * @param s         promotional target type code
   */
  public void setTargetType(String s);

  /**
   * Get promotional target type description.
   *
   * @return          promotional target type description;
   */
  public String getDescription();

  /**
   * Set promotional target type description.
   *
   * @param s         promotional target type description
   */
  public void setDescription(String s);
}
