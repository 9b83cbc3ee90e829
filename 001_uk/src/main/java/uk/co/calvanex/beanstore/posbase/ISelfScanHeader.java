/*
 * Declares a self-scan transaction header in which status is the only field with a setter; all
 * others are read-only.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.util.LocalTimestamp;

public interface ISelfScanHeader extends IData {

  String getTxnNumber();

  String getAccount();

  LocalTimestamp getDate();

  int getStatus();

  void setStatus(int status);

  boolean getRescan();

}
