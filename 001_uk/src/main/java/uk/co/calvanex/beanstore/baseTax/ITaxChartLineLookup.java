/*
 * Declares a single fetch of a chart line by its BigDecimal id, declaring PosException.
 */
package uk.co.calvanex.beanstore.baseTax;

import java.math.BigDecimal;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

public interface ITaxChartLineLookup extends ISupport {
   ITaxChartLine fetchEqual (BigDecimal Id) throws PosException;
}
