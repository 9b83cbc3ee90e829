package uk.co.calvanex.beanstore.stock;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

/**
 * Lookup for IStockCategory rows, keyed by the single category code. It extends only ISupport;
 * fetching by type lives in the separate IStockCategoryTypeLookup, which also extends
 * IFetchRecord. A cursor ID from fetchOpen, fetchQuery or fetchQueryEx is passed to fetchNext for
 * each row and then to fetchClose, so every opened cursor should be closed. fetchRecord reads a
 * logical page of numRecords records through an open cursor into thisPage. fetchOpen(true) opens
 * the cursor for update.
 */
public interface IStockCategoryLookup
    extends ISupport {
  /**
   * Instantiate an empty IStockCategory object.
   *
   * @return          empty IStockCategory object.
   */
  public IStockCategory fetchEmpty();

  /**
   * Fetch a specific IStockCategory record indexed by the table's primary key.
   *
   * @param categoryCode
   * @return          specific IStockCategory object.
   */
  public IStockCategory fetchEqual(String categoryCode) throws PosException;

  /**
   * Fetch a specific page record indexed by the table's primary key.
   *
   * @param cursor    cursor to be used.
   * @param thisPage     object for the required logical page.
   * @param numRecords   number of records contained in the logical page.
   * @return          IStockCategory object.
   */
  public IStockCategory fetchRecord(int cursor, IStockCategory thisPage,
                                    int numRecords) throws
      PosException;

  /**
   * Fetch all IStockCategory records indexed by the table's primary key.
   *
   * @return          array of IStockCategory objects.
   */
  public IStockCategory[] fetchAll() throws PosException;

  /**
   * Open a cursor to fetch all IStockCategory records indexed by the table's primary key.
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
   * @return          IStockCategory object.
   */
  public IStockCategory fetchNext(int cursor) throws PosException;

  /**
   * Close the fetch cursor.
   *
   * @param cursor    Operation ID.
   */
  public void fetchClose(int cursor) throws PosException;

  /**
   * Delete the IStockCategory record.
   *
   * @param thisRecord IStockCategory object
   */
  public void delete(IStockCategory thisRecord) throws PosException;

  /**
   * Update the IStockCategory record.
   *
   * @param thisRecord IStockCategory object
   */
  public void update(IStockCategory thisRecord) throws PosException;

  /**
   * Insert the IStockCategory record.
   *
   * @param thisRecord IStockCategory object
   */
  public void insert(IStockCategory thisRecord) throws PosException;

  /**
   * Post a new IStockCategory record.
   *
   * @param thisRecord IStockCategory object
   */
  public void post(IStockCategory thisRecord) throws PosException;
}
