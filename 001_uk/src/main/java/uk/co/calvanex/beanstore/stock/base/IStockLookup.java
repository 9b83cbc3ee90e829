package uk.co.calvanex.beanstore.stock.base;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

/**
 * <p>Description: BeanStore Object IStockLookup.
 */
public interface IStockLookup extends ISupport {
  /**
   * Instantiate an empty IStock object.
   *
   * @return          empty IStock object.
   */
  public IStock fetchEmpty();

  /**
   * Fetch a specific IStock record indexed by the table's primary key.
   *
   * @param storeCode
   * @param skuCode
   * @return          specific IStock object.
   */
  public IStock fetchEqual(String storeCode, String skuCode) throws PosException;

  /**
   * Fetch a specific page record indexed by the table's primary key.
   *
   * @param cursor    cursor to be used.
   * @param thisPage     object for the required logical page.
   * @param numRecords   number of records contained in the logical page.
   * @return          IStock object.
   */
  public IStock fetchRecord(int cursor,IStock thisPage,int numRecords) throws PosException;

  /**
   * Fetch all IStock records indexed by the table's primary key.
   *
   * @return          array of IStock objects.
   */
  public IStock[] fetchAll() throws PosException;

  /**
   * Open a cursor to fetch all IStock records indexed by the table's primary key.
   *
   * @return          Cursor ID for fetch.
   */
  public int fetchOpen(boolean openForUpdate) throws PosException;

  /**
   * Issue a standard BeanStore query.
   *
   * @param query     query to be submitted.
   * @return          Cursor ID for fetch.
   */
  public int fetchQuery(String query) throws PosException;

  /**
   * Issue a standard BeanStore query.
   *
   * @param query     query to be issued
   * @return          Cursor ID for fetch.
   */
  public int fetchQueryEx(String query) throws PosException;

  /**
   * Fetch the next match.
   *
   * @param cursor    Operation ID.
   * @return          IStock object.
   */
  public IStock fetchNext(int cursor) throws PosException;

  /**
   * Close the fetch cursor.
   *
   * @param cursor    Operation ID.
   */
  public void fetchClose(int cursor) throws PosException;

  /**
   * Delete the IStock record.
   *
   * @param thisRecord IStock object
   */
  public void delete(IStock thisRecord) throws PosException;

  /**
   * Update the IStock record.
   *
   * @param thisRecord IStock object
   */
  public void update(IStock thisRecord) throws PosException;

  /**
   * Insert the IStock record.
   *
   * @param thisRecord IStock object
   */
  public void insert(IStock thisRecord) throws PosException;

  /**
   * Post a new IStock record.
   *
   * @param thisRecord IStock object
   */
  public void post(IStock thisRecord) throws PosException;
}
