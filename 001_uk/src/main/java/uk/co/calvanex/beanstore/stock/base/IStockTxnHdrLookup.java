package uk.co.calvanex.beanstore.stock.base;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

/**
 * <p>Description: BeanStore Object IStockTxnHdrLookup.
 */
public interface IStockTxnHdrLookup extends ISupport {
  /**
   * Instantiate an empty IStockTxnHdr object.
   *
   * @return          empty IStockTxnHdr object.
   */
  public IStockTxnHdr fetchEmpty();
  
  /**
   * Fetch a specific IStockTxnHdr record indexed by the table's primary key.
   *
   * @param storeCode
   * @param stockTxnNumber
   * @return          specific IStockTxnHdr object.
   */
  public IStockTxnHdr fetchEqual(String storeCode, int stockTxnNumber) throws PosException;

  /**
   * Fetch a specific page record indexed by the table's primary key.
   *
   * @param cursor    cursor to be used.
   * @param thisPage     object for the required logical page.
   * @param numRecords   number of records contained in the logical page.
   * @return          IStockTxnHdr object.
   */
  public IStockTxnHdr fetchRecord(int cursor,IStockTxnHdr thisPage,int numRecords) throws PosException;

  /**
   * Fetch all IStockTxnHdr records indexed by the table's primary key.
   *
   * @return          array of IStockTxnHdr objects.
   */
  public IStockTxnHdr[] fetchAll() throws PosException;

  /**
   * Open a cursor to fetch all IStockTxnHdr records indexed by the table's primary key.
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
   * @return          IStockTxnHdr object.
   */
  public IStockTxnHdr fetchNext(int cursor) throws PosException;

  /**
   * Close the fetch cursor.
   *
   * @param cursor    Operation ID.
   */
  public void fetchClose(int cursor) throws PosException;

  /**
   * Delete the IStockTxnHdr record.
   *
   * @param thisRecord IStockTxnHdr object
   */
  public void delete(IStockTxnHdr thisRecord) throws PosException;

  /**
   * Update the IStockTxnHdr record.
   *
   * @param thisRecord IStockTxnHdr object
   */
  public void update(IStockTxnHdr thisRecord) throws PosException;

  /**
   * Insert the IStockTxnHdr record.
   *
   * @param thisRecord IStockTxnHdr object
   */
  public void insert(IStockTxnHdr thisRecord) throws PosException;

  /**
   * Post a new IStockTxnHdr record.
   *
   * @param thisRecord IStockTxnHdr object
   */
  public void post(IStockTxnHdr thisRecord) throws PosException;
}
