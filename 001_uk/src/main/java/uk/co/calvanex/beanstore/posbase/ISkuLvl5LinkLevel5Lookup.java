/*
 * Declares fetching every SKU link under one level-5 record. The array fetch throws VException,
 * while fetchRecord throws PosException.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;

public interface ISkuLvl5LinkLevel5Lookup extends ISupport, IFetchRecord {

  ISkuLvl5Link[] fetchByLevel5(ILevel5 level5) throws VException;

  ISkuLvl5Link fetchRecord(int mode, ISkuLvl5Link record, int option) throws PosException;

}
