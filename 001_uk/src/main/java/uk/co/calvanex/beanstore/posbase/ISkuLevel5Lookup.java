/*
 * Declares fetching all SKUs under one level-5 record, plus a SKU-typed fetchRecord. Both throw
 * VException rather than PosException.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;

public interface ISkuLevel5Lookup extends ISupport, IFetchRecord {

  ISku[] fetchByLevel5(ILevel5 level5) throws VException;

  ISku fetchRecord(int mode, ISku record, int option) throws VException;

}
