/*
 * Declares one lookup that returns every self-scan detail line for a transaction number as an
 * array.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

public interface ISelfScanDetailLookup extends ISupport {

  ISelfScanDetail[] fetchByTxnNumber(String txnNumber) throws PosException;

}
