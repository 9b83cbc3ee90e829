/*
 * Declares data access for SKU-to-size links, with single fetches that need both the SKU code and
 * the size code strings.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

public interface ISkuProdsizeLinkLookup extends ISupport {

  ISkuProdsizeLink fetchEmpty();

  ISkuProdsizeLink fetchEqual(String skuCode, String sizeCode) throws PosException;

  ISkuProdsizeLink fetchRecord(int mode, ISkuProdsizeLink record, int option) throws PosException;

  ISkuProdsizeLink[] fetchAll() throws PosException;

  /**
   * fetchOpen and both query calls return an int handle. Pass that handle to fetchNext for each
   * record and to fetchClose when done.
   */
  int fetchOpen(boolean flag) throws PosException;

  int fetchQuery(String query) throws PosException;

  int fetchQueryEx(String query) throws PosException;

  ISkuProdsizeLink fetchNext(int handle) throws PosException;

  void fetchClose(int handle) throws PosException;

  void delete(ISkuProdsizeLink record) throws PosException;

  void update(ISkuProdsizeLink record) throws PosException;

  void insert(ISkuProdsizeLink record) throws PosException;

  void post(ISkuProdsizeLink record) throws PosException;

}
