/*
 * Declares two reads of legal variances. A fetch by BigDecimal id returns one record and may throw
 * PosException. A QQuery-based fetch returns an array and may throw VException instead.
 */
package uk.co.calvanex.beanstore.baseTax;

import java.math.BigDecimal;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.system.query.QQuery;

public interface ITaxLegalVarianceLookup extends ISupport {
   ITaxLegalVariance fetchEqual (BigDecimal id) throws PosException;
   ITaxLegalVariance[] fetchQuery (QQuery query) throws VException;
}
