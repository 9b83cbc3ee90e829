/*
 * Declares a single fetch of a rate chart by its BigDecimal id, declaring PosException.
 */
package uk.co.calvanex.beanstore.baseTax;

import java.math.BigDecimal;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

public interface ITaxRateChartLookup extends ISupport {
   ITaxRateChart fetchEqual (BigDecimal id) throws PosException;
}
