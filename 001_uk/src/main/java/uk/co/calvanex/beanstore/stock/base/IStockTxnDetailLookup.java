package uk.co.calvanex.beanstore.stock.base;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

/**
 * <p>Description: BeanStore Object IStockTxnDetailLookup.
 */
public interface IStockTxnDetailLookup extends ISupport {
  /**
   * Instantiate an empty IStockTxnDetail object.
   *
   * @return          empty IStockTxnDetail object.
   */
  public IStockTxnDetail fetchEmpty();

  /**
   * Fetch a specific IStockTxnDetail record indexed by the table's primary key.
   *
   * @param storeCode
   * @param stockTxnNumber
   * @param stockTxnDetail
   * @return          specific IStockTxnDetail object.
   */
  public IStockTxnDetail fetchEqual(String storeCode, int stockTxnNumber, short stockTxnDetail) throws PosException;

  /**
   * Fetch a specific page record indexed by the table's primary key.
   *
   * @param cursor    cursor to be used.
   * @param thisPage     object for the required logical page.
   * @param numRecords   number of records contained in the logical page.
   * @return          IStockTxnDetail object.
   */
  public IStockTxnDetail fetchRecord(int cursor,IStockTxnDetail thisPage,int numRecords) throws PosException;

  /**
   * Fetch all IStockTxnDetail records indexed by the table's primary key.
   *
   * @return          array of IStockTxnDetail objects.
   */
  public IStockTxnDetail[] fetchAll() throws PosException;

  /**
   * Open a cursor to fetch all IStockTxnDetail records indexed by the table's primary key.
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
   * @return          IStockTxnDetail object.
   */
  public IStockTxnDetail fetchNext(int cursor) throws PosException;

  /**
   * Close the fetch cursor.
   *
   * @param cursor    Operation ID.
   */
  public void fetchClose(int cursor) throws PosException;

  /**
   * Delete the IStockTxnDetail record.
   *
   * @param thisRecord IStockTxnDetail object
   */
  public void delete(IStockTxnDetail thisRecord) throws PosException;

  /**
   * Update the IStockTxnDetail record.
   *
   * @param thisRecord IStockTxnDetail object
   */
  public void update(IStockTxnDetail thisRecord) throws PosException;

  /**
   * Insert the IStockTxnDetail record.
   *
   * @param thisRecord IStockTxnDetail object
   */
  public void insert(IStockTxnDetail thisRecord) throws PosException;

  /**
   * Post a new IStockTxnDetail record.
   *
   * @param thisRecord IStockTxnDetail object
   */
  public void post(IStockTxnDetail thisRecord) throws PosException;
}
