/*
 * Declares a status record with a description and a short code; the five constants name codes 0 to
 * 4, from NEW to DELETED.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.iface.IData;

public interface ISkuStatus extends IData {

  short NEW = 0;

  short LIVE = 1;

  short OBSOLETE = 2;

  short WITHDRAWN = 3;

  short DELETED = 4;

  short getSkuStatus();

  void setSkuStatus(short skuStatus);

  String getSkuStatusDescription();

  void setSkuStatusDescription(String skuStatusDescription);

}
