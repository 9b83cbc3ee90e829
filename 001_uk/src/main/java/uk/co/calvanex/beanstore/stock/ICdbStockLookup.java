/*
 * Table access for ICdbStock records. fetchEqual takes store, category, condition and SKU codes in
 * that order, matching the fields of ICdbStock.
 */
package uk.co.calvanex.beanstore.stock;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

public interface ICdbStockLookup
    extends ISupport {

  public ICdbStock fetchEmpty();

  public ICdbStock fetchEqual(String storeCode,
                              String categoryCode,
                              String conditionCode,
                              String skuCode) throws PosException;

  public ICdbStock fetchRecord(int cursor,
                               ICdbStock thisPage,
                               int numRecords) throws PosException;

  public ICdbStock[] fetchAll() throws PosException;

  /**
   * The int that fetchOpen, fetchQuery and fetchQueryEx return is the cursor that fetchNext reads
   * through and that fetchClose releases when the caller is done.
   */
  public int fetchOpen(boolean openForUpdate) throws PosException;

  public int fetchQuery(String query) throws PosException;

  public int fetchQueryEx(String query) throws PosException;

  public ICdbStock fetchNext(int cursor) throws PosException;

  public void fetchClose(int cursor) throws PosException;

  public void delete(ICdbStock thisRecord) throws PosException;

  public void update(ICdbStock thisRecord) throws PosException;

  public void insert(ICdbStock thisRecord) throws PosException;

  public void post(ICdbStock thisRecord) throws PosException;
}
