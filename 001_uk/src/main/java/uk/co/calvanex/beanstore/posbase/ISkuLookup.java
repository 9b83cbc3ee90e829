/*
 * Declares data access for SKU records. A single SKU can be fetched by code as a string or as a
 * BigDecimal, and a QQuery fetch returns an array. It also has the int-handle cursor calls,
 * single-record writes, and deleteAll, which takes no argument.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.system.query.QQuery;

public interface ISkuLookup extends ISupport {

  ISku fetchEmpty();

  ISku fetchEqual(String skuCode) throws PosException;

  /** A numeric product id is the SKU code as a number. */
  ISku fetchEqual(java.math.BigDecimal skuCode) throws PosException;

  ISku fetchRecord(int mode, ISku record, int option) throws PosException;

  ISku[] fetchAll() throws PosException;

  int fetchOpen(boolean flag) throws PosException;

  int fetchQuery(String query) throws PosException;

  /**
   * Returns records at once and throws VException, unlike the String fetchQuery above, which
   * returns a cursor handle.
   */
  ISku[] fetchQuery(QQuery query) throws VException;

  int fetchQueryEx(String query) throws PosException;

  ISku fetchNext(int handle) throws PosException;

  void fetchClose(int handle) throws PosException;

  void delete(ISku record) throws PosException;

  void update(ISku record) throws PosException;

  void insert(ISku record) throws PosException;

  void post(ISku record) throws PosException;

  void deleteAll() throws PosException;

}
