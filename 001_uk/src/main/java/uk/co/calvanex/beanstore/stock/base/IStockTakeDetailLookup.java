package uk.co.calvanex.beanstore.stock.base;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

/**
 * <p>Description: BeanStore Object IStockTakeDetailLookup.
 */
public interface IStockTakeDetailLookup extends ISupport {
  /**
   * Instantiate an empty IStockTakeDetail object.
   *
   * @return          empty IStockTakeDetail object.
   */
  public IStockTakeDetail fetchEmpty();

  /**
   * Fetch a specific IStockTakeDetail record indexed by the table's primary key.
   *
   * @param stockTakeNumber
   * @param skuCode
   * @return          specific IStockTakeDetail object.
   */
  public IStockTakeDetail fetchEqual(IStockTakeHdr stockTakeNumber, String skuCode) throws PosException;

  /**
   * Fetch a specific page record indexed by the table's primary key.
   *
   * @param cursor    cursor to be used.
   * @param thisPage     object for the required logical page.
   * @param numRecords   number of records contained in the logical page.
   * @return          IStockTakeDetail object.
   */
  public IStockTakeDetail fetchRecord(int cursor,IStockTakeDetail thisPage,int numRecords) throws PosException;

  /**
   * Fetch all IStockTakeDetail records indexed by the table's primary key.
   *
   * @return          array of IStockTakeDetail objects.
   */
  public IStockTakeDetail[] fetchAll() throws PosException;

  /**
   * Open a cursor to fetch all IStockTakeDetail records indexed by the table's primary key.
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
   * @return          IStockTakeDetail object.
   */
  public IStockTakeDetail fetchNext(int cursor) throws PosException;

  /**
   * Close the fetch cursor.
   *
   * @param cursor    Operation ID.
   */
  public void fetchClose(int cursor) throws PosException;

  /**
   * Delete the IStockTakeDetail record.
   *
   * @param thisRecord IStockTakeDetail object
   */
  public void delete(IStockTakeDetail thisRecord) throws PosException;

  /**
   * Update the IStockTakeDetail record.
   *
   * @param thisRecord IStockTakeDetail object
   */
  public void update(IStockTakeDetail thisRecord) throws PosException;

  /**
   * Insert the IStockTakeDetail record.
   *
   * @param thisRecord IStockTakeDetail object
   */
  public void insert(IStockTakeDetail thisRecord) throws PosException;

  /**
   * Post a new IStockTakeDetail record.
   *
   * @param thisRecord IStockTakeDetail object
   */
  public void post(IStockTakeDetail thisRecord) throws PosException;
}
