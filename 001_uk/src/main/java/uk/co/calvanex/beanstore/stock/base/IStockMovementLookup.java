package uk.co.calvanex.beanstore.stock.base;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

/**
 * <p>Description: BeanStore Object IStockMovementLookup.
 */
public interface IStockMovementLookup extends ISupport {
  /**
   * Instantiate an empty IStockMovement object.
   *
   * @return          empty IStockMovement object.
   */
  public IStockMovement fetchEmpty();

  /**
   * Fetch a specific IStockMovement record indexed by the table's primary key.
   *
   * @param storeCode
   * @param skuCode
   * @param stockMovementNumber
   * @return          specific IStockMovement object.
   */
  public IStockMovement fetchEqual(String storeCode, String skuCode, int stockMovementNumber) throws PosException;

  /**
   * Fetch a specific page record indexed by the table's primary key.
   *
   * @param cursor    cursor to be used.
   * @param thisPage     object for the required logical page.
   * @param numRecords   number of records contained in the logical page.
   * @return          IStockMovement object.
   */
  public IStockMovement fetchRecord(int cursor,IStockMovement thisPage,int numRecords) throws PosException;

  /**
   * Fetch all IStockMovement records indexed by the table's primary key.
   *
   * @return          array of IStockMovement objects.
   */
  public IStockMovement[] fetchAll() throws PosException;

  /**
   * Open a cursor to fetch all IStockMovement records indexed by the table's primary key.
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
   * @return          IStockMovement object.
   */
  public IStockMovement fetchNext(int cursor) throws PosException;

  /**
   * Close the fetch cursor.
   *
   * @param cursor    Operation ID.
   */
  public void fetchClose(int cursor) throws PosException;

  /**
   * Delete the IStockMovement record.
   *
   * @param thisRecord IStockMovement object
   */
  public void delete(IStockMovement thisRecord) throws PosException;

  /**
   * Update the IStockMovement record.
   *
   * @param thisRecord IStockMovement object
   */
  public void update(IStockMovement thisRecord) throws PosException;

  /**
   * Insert the IStockMovement record.
   *
   * @param thisRecord IStockMovement object
   */
  public void insert(IStockMovement thisRecord) throws PosException;

  /**
   * Post a new IStockMovement record.
   *
   * @param thisRecord IStockMovement object
   */
  public void post(IStockMovement thisRecord) throws PosException;
}
