package uk.co.calvanex.beanstore.stock;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

/**
 * Lookup for IStockCondition rows, keyed by the single condition code. It extends only ISupport;
 * fetching by type lives in the separate IStockConditionTypeLookup, which also extends
 * IFetchRecord. A cursor ID from fetchOpen, fetchQuery or fetchQueryEx is passed to fetchNext for
 * each row and then to fetchClose, so every opened cursor should be closed. fetchRecord reads a
 * logical page of numRecords records through an open cursor into thisPage. fetchOpen(true) opens
 * the cursor for update.
 */
public interface IStockConditionLookup
    extends ISupport {
  /**
   * Instantiate an empty IStockCondition object.
   *
   * @return          empty IStockCondition object.
   */
  public IStockCondition fetchEmpty();

  /**
   * Fetch a specific IStockCondition record indexed by the table's primary key.
   *
   * @param conditionCode
   * @return          specific IStockCondition object.
   */
  public IStockCondition fetchEqual(String conditionCode) throws PosException;

  /**
   * Fetch a specific page record indexed by the table's primary key.
   *
   * @param cursor    cursor to be used.
   * @param thisPage     object for the required logical page.
   * @param numRecords   number of records contained in the logical page.
   * @return          IStockCondition object.
   */
  public IStockCondition fetchRecord(int cursor, IStockCondition thisPage,
                                     int numRecords) throws PosException;

  /**
   * Fetch all IStockCondition records indexed by the table's primary key.
   *
   * @return          array of IStockCondition objects.
   */
  public IStockCondition[] fetchAll() throws PosException;

  /**
   * Open a cursor to fetch all IStockCondition records indexed by the table's primary key.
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
   * @return          IStockCondition object.
   */
  public IStockCondition fetchNext(int cursor) throws PosException;

  /**
   * Close the fetch cursor.
   *
   * @param cursor    Operation ID.
   */
  public void fetchClose(int cursor) throws PosException;

  /**
   * Delete the IStockCondition record.
   *
   * @param thisRecord IStockCondition object
   */
  public void delete(IStockCondition thisRecord) throws PosException;

  /**
   * Update the IStockCondition record.
   *
   * @param thisRecord IStockCondition object
   */
  public void update(IStockCondition thisRecord) throws PosException;

  /**
   * Insert the IStockCondition record.
   *
   * @param thisRecord IStockCondition object
   */
  public void insert(IStockCondition thisRecord) throws PosException;

  /**
   * Post a new IStockCondition record.
   *
   * @param thisRecord IStockCondition object
   */
  public void post(IStockCondition thisRecord) throws PosException;
}
