package uk.co.calvanex.beanstore.promotions.iface;

import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.util.ICloneable;

/**
 * <p>Description: BeanStore Object IPromotionType.
 */
public interface IPromotionType extends IData, ICloneable {

  /**
   * Clone the promotional transaction type information.
   */
  public Object clone();

  /**
   * Get promotional transaction type.
   * @return          promotional transaction type code
   */
  public String getType();

  /**
   * Set promotional transaction type code.
   *
   * @param s         promotional transaction type code
   */
  public void setType(String s);

  /**
   * Get promotional transaction type description.
   *
   * @return          promotional transaction type description;
   */
  public String getDescription();

  /**
   * Set promotional transaction type description.
   *
   * @param s         promotional transaction type description
   */
  public void setDescription(String s);
}
