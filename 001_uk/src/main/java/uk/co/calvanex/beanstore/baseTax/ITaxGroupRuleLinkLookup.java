/*
 * Declares a single fetch of a group-to-rule link by its BigDecimal id, declaring PosException.
 */
package uk.co.calvanex.beanstore.baseTax;

import java.math.BigDecimal;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

public interface ITaxGroupRuleLinkLookup extends ISupport {
   ITaxGroupRuleLink fetchEqual (BigDecimal id) throws PosException;
}
