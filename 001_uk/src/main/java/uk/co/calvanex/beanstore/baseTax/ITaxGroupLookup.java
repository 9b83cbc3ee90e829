/*
 * Declares a single fetch of a tax group by its BigDecimal id, declaring PosException.
 */
package uk.co.calvanex.beanstore.baseTax;

import java.math.BigDecimal;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

public interface ITaxGroupLookup extends ISupport {
   ITaxGroup fetchEqual (BigDecimal id) throws PosException;
}
