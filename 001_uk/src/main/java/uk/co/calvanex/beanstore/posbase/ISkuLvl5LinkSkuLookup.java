/*
 * Declares fetching every level-5 link for one SKU, the mirror of the level-5 keyed lookup. The
 * array fetch throws VException and fetchRecord throws PosException.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;

public interface ISkuLvl5LinkSkuLookup extends ISupport, IFetchRecord {

  ISkuLvl5Link[] fetchBySku(ISku sku) throws VException;

  ISkuLvl5Link fetchRecord(int mode, ISkuLvl5Link record, int option) throws PosException;

}
