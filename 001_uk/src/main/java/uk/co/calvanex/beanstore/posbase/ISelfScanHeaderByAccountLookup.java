/*
 * Declares a lookup that returns all self-scan headers for one account string, and also takes on
 * the IFetchRecord contract.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;

public interface ISelfScanHeaderByAccountLookup extends ISupport, IFetchRecord {

  ISelfScanHeader[] fetchByAccount(String account) throws PosException;

}
