/*
 * Declares validation type access limited to an empty record or one record fetched by BigDecimal
 * id.
 */
package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.ISupport;

public interface IValidationTypeLookup extends ISupport {

    IValidationType fetchEmpty();

    IValidationType fetchEqual(BigDecimal id) throws VException;
}
