/*
 * Describes a tax group record with a BigDecimal id and a String code and description.
 */
package uk.co.calvanex.beanstore.baseTax;

import java.math.BigDecimal;

import uk.co.calvanex.system.iface.IData;

public interface ITaxGroup extends IData {
   BigDecimal getId ();
   void setId (BigDecimal id);
   String getCode ();
   void setCode (String code);
   String getDescription ();
   void setDescription (String description);
}
