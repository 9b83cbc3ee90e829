/*
 * Declares data access for SKU-to-level-5 link records. It offers the empty, mode/option and full
 * array fetches, the int-handle cursor, single-record writes, and deleteAll.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

public interface ISkuLvl5LinkLookup extends ISupport {

  ISkuLvl5Link fetchEmpty();

  /**
   * Takes the two linked records themselves as the key, not their codes.
   */
  ISkuLvl5Link fetchEqual(ISku sku, ILevel5 level5) throws PosException;

  ISkuLvl5Link fetchRecord(int mode, ISkuLvl5Link record, int option) throws PosException;

  ISkuLvl5Link[] fetchAll() throws PosException;

  int fetchOpen(boolean flag) throws PosException;

  int fetchQuery(String query) throws PosException;

  int fetchQueryEx(String query) throws PosException;

  ISkuLvl5Link fetchNext(int handle) throws PosException;

  void fetchClose(int handle) throws PosException;

  void delete(ISkuLvl5Link record) throws PosException;

  void update(ISkuLvl5Link record) throws PosException;

  void insert(ISkuLvl5Link record) throws PosException;

  void post(ISkuLvl5Link record) throws PosException;

  void deleteAll() throws PosException;

}
