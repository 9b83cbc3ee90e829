/*
 * Declares fetching every restriction record that shares one restriction id as an array, plus a
 * record-typed fetchRecord; both throw VException.
 */
package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.ISupport;

public interface ISkuLevelRestrictRestrictionIDLookup extends ISupport {

  ISkuLevelRestrict[] fetchByRestrictionID(BigDecimal restrictionID) throws VException;

  ISkuLevelRestrict fetchRecord(int mode, ISkuLevelRestrict record, int option) throws VException;

}
