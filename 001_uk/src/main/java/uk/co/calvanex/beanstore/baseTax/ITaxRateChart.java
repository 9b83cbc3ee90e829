/*
 * Describes a tax rate chart with a BigDecimal id, a geogRegionId, a BigDecimal rate and a String
 * description.
 */
package uk.co.calvanex.beanstore.baseTax;

import java.math.BigDecimal;

import uk.co.calvanex.system.iface.IData;

public interface ITaxRateChart extends IData {
   BigDecimal getId ();
   void setId (BigDecimal id);
   BigDecimal getGeogRegionId ();
   void setGeogRegionId (BigDecimal geogRegionId);
   BigDecimal getRate ();
   void setRate (BigDecimal rate);
   String getDescription ();
   void setDescription (String description);
}
