/*
 * Declares a cloneable restriction record holding a restriction id, a key string with a numeric
 * key type, a validation-code id, a quantity, a time restriction and a parent id, all with
 * setters.
 */
package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.util.ICloneable;

public interface ISkuLevelRestrict extends IData, ICloneable {

  /**
   * clone is redeclared here as a public method returning Object, so callers must cast the result
   * back to ISkuLevelRestrict.
   */
  Object clone();

  BigDecimal getRestrictionID();

  void setRestrictionID(BigDecimal restrictionID);

  BigDecimal getRestrictionKeyType();

  void setRestrictionKeyType(BigDecimal restrictionKeyType);

  String getRestrictionKey();

  void setRestrictionKey(String restrictionKey);

  BigDecimal getRestrictionValcID();

  void setRestrictionValcID(BigDecimal restrictionValcID);

  BigDecimal getRestrictionQuantity();

  void setRestrictionQuantity(BigDecimal restrictionQuantity);

  ITimeRestriction getTimeRestriction();

  void setTimeRestriction(ITimeRestriction timeRestriction);

  BigDecimal getParentId();

  void setParentId(BigDecimal parentId);

}
