/*
 * Describes a tax rule record. It holds a BigDecimal id, a String code, name and description, an
 * int applySequence, a boolean cumulative flag, an int calcMethod, and BigDecimal geogRegionFrom
 * and geogRegionTo ids.
 */
package uk.co.calvanex.beanstore.baseTax;

import java.math.BigDecimal;

import uk.co.calvanex.system.iface.IData;

public interface ITaxRule extends IData {
   BigDecimal getId ();
   void setId (BigDecimal id);
   String getCode ();
   void setCode (String code);
   String getName ();
   void setName (String name);
   /**
    * applySequence and calcMethod are plain ints, and nothing declared here limits their range.
    */
   int getApplySequence ();
   void setApplySequence (int applySequence);
   boolean getCumulative ();
   void setCumulative (boolean cumulative);
   int getCalcMethod ();
   void setCalcMethod (int calcMethod);
   String getDescription ();
   void setDescription (String description);
   BigDecimal getGeogRegionFrom ();
   void setGeogRegionFrom (BigDecimal geogRegionFrom);
   BigDecimal getGeogRegionTo ();
   void setGeogRegionTo (BigDecimal geogRegionTo);
}
