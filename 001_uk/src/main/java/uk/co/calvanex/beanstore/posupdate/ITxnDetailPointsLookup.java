package uk.co.calvanex.beanstore.posupdate;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

/**
 * The ITxnDetailPointsLookup interface provides for creating, updating and deleting records in the 
 * 'xn_detail_points' database table.
 *
 */
public interface ITxnDetailPointsLookup extends ISupport
{
	/**
	 * equal fetches a known record from the 'xn_detail_points' table.
	 * @param companyCode String The companyCode code specifying the indexed primary key.
	 * @param storeCode String The storeCode specifying the indexed primary key.
	 * @param tillNumber String The tillNumber specifying the indexed primary key.
	 * @param transactionNumber int The transactionNumber specifying the indexed primary key.
	 * @param detailNumber int The detailNumber specifying the indexed primary key.
	 * @param promCode String The promCode specifying the indexed primary key.
	 * @return The DAO record.
	 * @exception PosException thrown if the record cannot be found.
	 */
	public ITxnDetailPoints fetchEqual(String companyCode, String storeCode, String tillNumber, int transactionNumber, int detailNumber, String promCode) throws PosException;

	/**
	 * fetchEmpty Creates a new empty bean.
	 * @return The DAO record.
	 */
	public ITxnDetailPoints fetchEmpty();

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
	 * @return an ITxnDetailPoints object
	 * 
	 * @exception PosException thrown if fetch fails.
	 */
	public ITxnDetailPoints fetchRecord(int fetchMode, ITxnDetailPoints reference, int fetchOptions) throws PosException;

	/**
	 * all fetches all records from table.
	 * @return The DAO records.
	 */
	public ITxnDetailPoints[] fetchAll() throws PosException;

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
	 * If the query is otherwise invalid, or if it attempts to update the 'xn_detail_points' database table, then a PosException will be generated.
	 * 
	 * @param sqlWhere The SQL query
	 * @return The resultset ID.
	 * @throws PosException If there is a problem fetching the records.
	 */
	public int fetchQuery(String sqlWhere) throws PosException;

	/**
	 * Creates a resultset using the SQL query passed as String.
	 * The 'xn_detail_points' table is opened in read only mode.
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
	 * @return The {@link ITxnDetailPoints} object at the current cursor location.
	 * @throws PosException If there is a problem fetching the record, or if the cursor is not open.
	 */
	public ITxnDetailPoints fetchNext(int resultSet) throws PosException;

	/**
	 * Close the result set opened with a call to {@link #fetchOpen(boolean)}.
	 *
	 * @param resultSet The integer handle to the cursor.
	 * @throws PosException If there is a problem closing the cursor, or if the cursor is not open.
	 */
	public void fetchClose(int resultSet) throws PosException;


	/** delete existing record from database table, no record specified.
	 * @param obj <code>ITxnDetailPoints</code>
	 * @exception PosException thrown if delete fails.
	 */
	public void delete(ITxnDetailPoints obj) throws PosException;

	/** update existing record in database table, new field values are in record.
	 * @param obj <code>ITxnDetailPoints</code>
	 * @exception PosException thrown if update fails.
	 */
	public void update(ITxnDetailPoints obj) throws PosException;

	/** insert new record into database table, field values are in record.
	 * @param obj <code>ITxnDetailPoints</code>
	 * @exception PosException thrown if insert fails.
	 */
	public void insert(ITxnDetailPoints obj) throws PosException;

	/** post updates database, with an implicit commit.
	 * @param obj <code>ITxnDetailPoints</code>
	 * @exception PosException thrown if post fails.
	 */
	public void post(ITxnDetailPoints obj) throws PosException;
}
