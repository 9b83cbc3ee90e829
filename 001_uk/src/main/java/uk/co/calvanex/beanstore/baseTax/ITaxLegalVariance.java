/*
 * Describes a legal variance on a tax rule. It holds the rule id, an effective LocalDate, a double
 * rate and an ICurrency amount. It also declares an int constant, TODAY, set to 1.
 */
package uk.co.calvanex.beanstore.baseTax;

import java.math.BigDecimal;

import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.util.LocalDate;

public interface ITaxLegalVariance extends IData {

   int TODAY = 1;

   BigDecimal getId ();
   void setId (BigDecimal id);
   BigDecimal getTaxRuleId ();
   void setTaxRuleId (BigDecimal taxRuleId);
   LocalDate getEffectiveDate ();
   void setEffectiveDate (LocalDate effectiveDate);
   double getRate ();
   void setRate (double rate);
   ICurrency getAmount ();
   void setAmount (ICurrency amount);
}
