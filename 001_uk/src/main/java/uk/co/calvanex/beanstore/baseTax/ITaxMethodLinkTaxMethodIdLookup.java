/*
 * Declares a lookup that returns, as an array, the link records for one short tax-method id; it
 * also extends IFetchRecord.
 */
package uk.co.calvanex.beanstore.baseTax;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;

public interface ITaxMethodLinkTaxMethodIdLookup extends IFetchRecord, ISupport {
   ITaxMethodLink[] fetchByTaxMethodId (short taxMethodId) throws PosException;
}
