package uk.co.calvanex.beanstore.stock.base;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

/**
 * <p>Description: BeanStore Object IStockTakeHdrLookup.
 */
public interface IStockTakeHdrLookup extends ISupport {
  /**
   * Instantiate an empty IStockTakeHdr object.
   *
   * @return          empty IStockTakeHdr object.
   */
  public IStockTakeHdr fetchEmpty();

  /**
   * Fetch a specific IStockTakeHdr record indexed by the table's primary key.
   *
   * @param stockTakeNumber
   * @return          specific IStockTakeHdr object.
   */
  public IStockTakeHdr fetchEqual(int stockTakeNumber) throws PosException;

  /**
   * Fetch a specific page record indexed by the table's primary key.
   *
   * @param cursor    cursor to be used.
   * @param thisPage     object for the required logical page.
   * @param numRecords   number of records contained in the logical page.
   * @return          IStockTakeHdr object.
   */
  public IStockTakeHdr fetchRecord(int cursor,IStockTakeHdr thisPage,int numRecords) throws PosException;

  /**
   * Fetch all IStockTakeHdr records indexed by the table's primary key.
   *
   * @return          array of IStockTakeHdr objects.
   */
  public IStockTakeHdr[] fetchAll() throws PosException;

  /**
   * Open a cursor to fetch all IStockTakeHdr records indexed by the table's primary key.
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
   * @return          IStockTakeHdr object.
   */
  public IStockTakeHdr fetchNext(int cursor) throws PosException;

  /**
   * Close the fetch cursor.
   *
   * @param cursor    Operation ID.
   */
  public void fetchClose(int cursor) throws PosException;

  /**
   * Delete the IStockTakeHdr record.
   *
   * @param thisRecord IStockTakeHdr object
   */
  public void delete(IStockTakeHdr thisRecord) throws PosException;

  /**
   * Update the IStockTakeHdr record.
   *
   * @param thisRecord IStockTakeHdr object
   */
  public void update(IStockTakeHdr thisRecord) throws PosException;

  /**
   * Insert the IStockTakeHdr record.
   *
   * @param thisRecord IStockTakeHdr object
   */
  public void insert(IStockTakeHdr thisRecord) throws PosException;

  /**
   * Post a new IStockTakeHdr record.
   *
   * @param thisRecord IStockTakeHdr object
   */
  public void post(IStockTakeHdr thisRecord) throws PosException;
}
