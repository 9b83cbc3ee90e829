/*
 * Joins a tax rule id to a tax group id in a record that has its own BigDecimal id and a String
 * constant.
 */
package uk.co.calvanex.beanstore.baseTax;

import java.math.BigDecimal;

import uk.co.calvanex.system.iface.IData;

public interface ITaxGroupRuleLink extends IData {

   /**
    * These are one-letter String codes, and getConstant and setConstant also carry a String.
    */
   String ALWAYS = "A";
   String EAT_IN_ONLY = "I";
   String EAT_OUT_ONLY = "O";

   BigDecimal getId ();
   void setId (BigDecimal id);
   BigDecimal getTaxRuleId ();
   void setTaxRuleId (BigDecimal taxRuleId);
   BigDecimal getTaxGroupId ();
   void setTaxGroupId (BigDecimal taxGroupId);
   String getConstant ();
   void setConstant (String constant);
}
