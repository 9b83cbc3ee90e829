/*
 * Declares fetching every SKU that shares one short multibuy id.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.ISupport;

public interface ISkuMultibuyIDLookup extends ISupport {

  ISku[] fetchByMultibuyID(short multibuyID) throws VException;

}
