package uk.co.calvanex.beanstore.posupdate;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.system.query.QQuery;

/**
 * The ITxnCustomerLookup interface provides methods to create, read, update and delete data in the 'xn_customer' database table.
 *
 */
public interface ITxnCustomerLookup extends ISupport
{
    /**
     * Creates an empty {@link ITxnCustomer} object.
     *
     * @return An empty {@link ITxnCustomer} object.
     */
    public ITxnCustomer fetchEmpty();

    /**
     * Returns the record that exactly matches the specified search criteria.
     *
     * @param companyCode <code>String</code>
     * @param storeCode <code>String</code>
     * @param tillNumber <code>String</code>
     * @param transactionNumber <code>int</code>
     * @param sequenceNumber <code>int</code>
     * @return The {@link ITxnCustomer} record.
     * @throws PosException If there is a problem fetching the record.
     */
    public ITxnCustomer fetchEqual(String companyCode, String storeCode, String tillNumber, int transactionNumber, int sequenceNumber) throws PosException;

    /**
     * Fetches a {@link ITxnCustomer} record from the database using the specified {@link IFetchRecord} mode, referred record and options.
     * The fetch modes are 'getfirst', 'getnext', 'getprevious' and 'getequal'. The options defined in {@link IFetchRecord.Options} can
     * be used individually or combined together with |.
     * E.g. <code>record = dao.fetchRecord(IFetchRectord.getNext, record, lockRecord|waitForRecord);</code><br>
     *
     * The constants lock_record, wait_for_record and forward_only provide additional levels of concurrency control and
     * optimisation.<br>
     * E.g. To exclusively lock a record in the database, fetch the record using getFirst | lock | waitForRecord:<br>
     * <code>record = dao.fetchRecord(IFetchRectord.getFirst, null, lockRecord | waitForRecord);</code><br>
     *
     * To optimise for forward only access, use getFirst | forwardOnly. A getFirst | forwardOnly request must not be
     * used in a situation where backtracking through the cursor will occur.<br>
     *
     * In conjunction with Lock Mode, the use
     * of Wait Mode allows the caller to specify whether the DAO should wait for the lock, i.e. the fetch blocks until the
     * lock is granted, or to
     * return an exception immediately. If a record is exclusively locked, other users can only view it in a read only state. <br>
     *
     * @param fetchMode The fetch mode. 
     * @param record The reference record.
     * @param options Combination of fetch options defined in {@link IFetchRecord Fetch Options}.
     * 
     * @return  On success, a {@link ITxnCustomer} object is returned.
     * 
     * @throws PosException If there is a problem fetching the record. 
     */
    public ITxnCustomer fetchRecord(int fetchMode, ITxnCustomer record, int options) throws PosException;

    /**
     * Returns an array containing all records in the knowledge base.
     *
     * @return An array of {@link ITxnCustomer} objects.
     * @throws PosException If there is a problem fetching the records.
     */
    public ITxnCustomer[] fetchAll() throws PosException;

    /**
     * Fetch all records from the database as a forward only cursor. This must only be used in 
     * a situation where backtracking through the cursor will not occur.
     *
     * @param exclusiveLock Specify true to lock the records in the database.
     * @return An integer handle to the result set.
     * @throws PosException If there is a problem fetching the records.
     */
    public int fetchOpen(boolean exclusiveLock) throws PosException;

    /**
     * Creates a resultset using the SQL query passed as String.
     * If the query is otherwise invalid, or if it attempts to update the 'xn_customer' table, then a PosException will be generated.
     * 
     * @param query The SQL query
     * @return The resultset ID.
     * @throws PosException If there is a problem fetching the records.
     */
    public int fetchQuery(String query) throws PosException;

    /**
     * Creates a resultset using the SQL query passed as String.
     * The 'xn_customer' table is opened in read only mode, using a forward only recordset.
     * 
     * @param query The SQL query
     * @return The resultset ID.
     * @throws PosException If there is a problem fetching the records.
     */
    public int fetchQueryEx(String query) throws PosException;

    /**
     * Fetch the next record from a result set opened with a call to {@link #fetchOpen(boolean)}
     *
     * @param resultSet The integer handle to the result set.
     * @return The {@link ITxnCustomer} object at the current cursor location.
     * @throws PosException If there is a problem fetching the record, or if the result set is not open.
     */
    public ITxnCustomer fetchNext(int resultSet) throws PosException;

    /**
     * Close the result set opened with a call to {@link #fetchOpen(boolean)}.
     *
     * @param resultSet The integer handle to the result set.
     * @throws PosException If there is a problem closing the result set, or if the result set is not open.
     */
    public void fetchClose(int resultSet) throws PosException;

    /** 
     * Delete existing {@link ITxnCustomer} record from database table, no record specified.
     *
     * @param obj The {@link ITxnCustomer} record to delete.
     * @throws PosException If there is a problem performing the operation.
     */
    public void delete(ITxnCustomer obj) throws PosException;

    /** 
     * Update the {@link ITxnCustomer} record in the database table with the new field values contained in the specified record.
     *
     * @param obj The {@link ITxnCustomer} record to update.
     * @throws PosException If there is a problem performing the operation.
     */
    public void update(ITxnCustomer obj) throws PosException;

    /** insert new record into the database table, field values are in record.
     *
     * @param obj The {@link ITxnCustomer} record to insert.
     * @throws PosException If there is a problem performing the operation.
     */
    public void insert(ITxnCustomer obj) throws PosException;

    /**
     * Commit the last operation to the database, and then perform implicit commit.
     *
     * @param obj The {@link ITxnCustomer} record to commit.
     * @throws PosException If there is a problem performing the operation.
     */
    public void post(ITxnCustomer obj) throws PosException;

    /**
     * Returns records from 'xn_customer' using the passed QQuery object.
     * 
     * @param query The {@link QQuery} object.
     * @return An array of {@link ITxnCustomer} objects.
     * @throws VException If the query could not be executed, or the result set did not match the object.
     */
    public ITxnCustomer[] fetchQuery(QQuery query) throws VException;
}
