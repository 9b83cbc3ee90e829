package uk.co.calvanex.beanstore.posupdate;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

/**
 * The ITxnDetailDiscountLookup interface provides for creating, updating and deleting records in the 
 * 'xn_detail_discount' database table.
 *
 */
public interface ITxnDetailDiscountLookup extends ISupport
{
  /** equal fetches a known record from the 'xn_detail_discount' table.
   *
   * @param companyCode <code>String</code>
   * @param storeCode <code>String</code>
   * @param tillNumber <code>String</code>
   * @param transactionNumber <code>int</code>
   * @param detailNumber <code>short</code>
   * @param discountNumber <code>short</code>
   * @return <code>ITxnDetailDiscount</code>
   * @exception PosException thrown if the record cannot be found.
   */
  public ITxnDetailDiscount fetchEqual(String companyCode, String storeCode, String tillNumber, int transactionNumber, short detailNumber, short discountNumber) throws PosException;
  
	/** all fetches all records from table.
	 * 
	 * @return <code>ITxnDetailDiscount[]</code>
	 */
	public ITxnDetailDiscount[] fetchAll() throws PosException;
	
  /** fetchEmpty Creates a new empty bean.
   *
   * @return <code>XnDetailDiscount</code>
   */
  public ITxnDetailDiscount fetchEmpty();

/**
 * fetchRecord retrieves a record from the database using the specified fetch mode, referred record and fetch options.
 * 
 * The fetch modes are 'getfirst', 'getnext', 'getprevious' and 'getequal'. The options defined in IDaoFetchRecord can
 * be used individually or combined together with |.<br>
 * E.g. <code>record = dao.fetchRecord(IDaoFetchRecord.getNext, record, lockRecord|waitForRecord);</code><br>
 *  
 * In conjunction with Lock Mode, the use of Wait Mode allows the caller to 
 * specify whether the DAO should wait for the lock, i.e. the fetch blocks 
 * until the lock is granted, or return an exception immediately. If a 
 * record is exclusively locked, other users can only view it in a read 
 * only state. Use of lock modes can be restricted depending on the level 
 * of DAO.<br>
 * <br> 
 * If the DAO implementation does not support modal updates and Locking, then these flags are ignored. 
 * If modal updates are supported, then the fetchRecord method with modal flags locks the corresponding 
 * database record.
 *
 * @param fetchMode The fetch mode
 * @param reference The "reference" record indicating current position within the data set
 * @param fetchOptions The fetch options
 * 
 * @return an XnDetailDiscount object
 * 
 * @exception PosException thrown if fetch fails.
 */
  public ITxnDetailDiscount fetchRecord(int fetchMode, ITxnDetailDiscount reference, int fetchOptions) throws PosException;

  /**
   * Fetch a result set from the database as a simple forward only cursor.
   *
   * @param exclusiveLock Specify true to lock the records in the database.
   * @return An integer handle to the result set.
   * @throws PosException If there is a problem fetching the records.
   */
  public int fetchOpen(boolean exclusiveLock) throws PosException;

  /**
   * Creates a resultset using the SQL query passed as String.
   * If the query is otherwise invalid, or if it attempts to update the 'xn_detail_discount' table, then a PosException will be generated.
   * 
   * @param sqlWhere The SQL query
   * @return The resultset ID.
   * @throws PosException If there is a problem fetching the records.
   */
  public int fetchQuery(String sqlWhere) throws PosException;

  /**
   * Creates a resultset using the SQL query passed as String.
   * The 'xn_detail_discount' table is opened in read only mode.
   * 
   * @param sqlWhere The SQL query
   * @return The resultset ID.
   * @throws PosException If there is a problem fetching the records.
   */
  public int fetchQueryEx(String sqlWhere) throws PosException;

  /**
   * Fetch the next record from a result set opened with a call to {@link #fetchOpen(boolean)}
   *
   * @param resultSet The integer handle to the result set.
   * @return The {@link ITxnDetailDiscount} object at the current cursor location.
   * @throws PosException If there is a problem fetching the record, or if the cursor is not open.
   */
  public ITxnDetailDiscount fetchNext(int resultSet) throws PosException;

  /**
   * Close the result set opened with a call to {@link #fetchOpen(boolean)}.
   *
   * @param resultSet The integer handle to the cursor.
   * @throws PosException If there is a problem closing the cursor, or if the cursor is not open.
   */
  public void fetchClose(int resultSet) throws PosException;


  /** delete existing record from database table, no record specified.
   *
   * @param obj <code>XnDetailDiscount</code>
   * @exception PosException thrown if delete fails.
   */
  public void delete(ITxnDetailDiscount obj) throws PosException;

  /** update existing record in database table, new field values are in record.
   *
   * @param obj <code>XnDetailDiscount</code>
   * @exception PosException thrown if update fails.
   */
  public void update(ITxnDetailDiscount obj) throws PosException;

  /** insert new record into database table, field values are in record.
   *
   * @param obj <code>XnDetailDiscount</code>
   * @exception PosException thrown if insert fails.
   */
  public void insert(ITxnDetailDiscount obj) throws PosException;

  /** post updates database, with an implicit commit.
   *
   * @param obj <code>XnDetailDiscount</code>
   * @exception PosException thrown if post fails.
   */
  public void post(ITxnDetailDiscount obj) throws PosException;
}
