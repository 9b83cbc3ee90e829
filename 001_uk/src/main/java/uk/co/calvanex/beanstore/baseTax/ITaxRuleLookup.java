/*
 * Declares creation of an empty rule record and a fetch by BigDecimal id that may throw
 * PosException.
 */
package uk.co.calvanex.beanstore.baseTax;

import java.math.BigDecimal;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

public interface ITaxRuleLookup extends ISupport {
   ITaxRule fetchEmpty ();
   ITaxRule fetchEqual (BigDecimal id) throws PosException;
}
