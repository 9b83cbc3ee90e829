/*
 * Declares fetching one self-scan header by transaction number and writing it back, which pairs
 * with the header's status setter.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

public interface ISelfScanHeaderLookup extends ISupport {

  ISelfScanHeader fetchEqual(String txnNumber) throws PosException;

  void update(ISelfScanHeader record) throws PosException;

}
