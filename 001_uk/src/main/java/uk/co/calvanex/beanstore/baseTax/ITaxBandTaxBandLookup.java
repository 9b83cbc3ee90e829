/*
 * Declares a lookup that returns, as an array, the tax-band records for one short band value.
 */
package uk.co.calvanex.beanstore.baseTax;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

public interface ITaxBandTaxBandLookup extends ISupport {
   ITaxBand[] fetchByTaxBand (short taxBand) throws PosException;
}
