/*
 * Describes one line of a tax rate chart. It holds a BigDecimal id, a chart id and a
 * legVarianceId, plus an int sequence. Its min, max and tax amounts are held as ICurrency.
 */
package uk.co.calvanex.beanstore.baseTax;

import java.math.BigDecimal;

import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;

public interface ITaxChartLine extends IData {
   BigDecimal getId ();
   void setId (BigDecimal id);
   BigDecimal getTaxRateChartId ();
   void setTaxRateChartId (BigDecimal taxRateChartId);
   int getSequence ();
   void setSequence (int sequence);
   ICurrency getMinAmount ();
   void setMinAmount (ICurrency minAmount);
   ICurrency getMaxAmount ();
   void setMaxAmount (ICurrency maxAmount);
   void setTaxAmount (ICurrency taxAmount);
   ICurrency getTaxAmount ();
   BigDecimal getLegVarianceId ();
   void setLegVarianceId (BigDecimal legVarianceId);
}
