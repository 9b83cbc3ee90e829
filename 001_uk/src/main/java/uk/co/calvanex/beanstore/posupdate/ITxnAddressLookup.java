package uk.co.calvanex.beanstore.posupdate;

import java.math.BigDecimal;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.system.query.QCondition;
import uk.co.calvanex.system.query.QQuery;

/**
 * The ITxnAddressLookup interface provides methods to create, read, update and delete data in the 'xn_address' database table.
 *
 */
public interface ITxnAddressLookup extends ISupport, IFetchRecord
{
    /**
     * Creates an empty {@link ITxnAddress} object.
     *
     * @return An empty {@link ITxnAddress} object.
     */
    public ITxnAddress fetchEmpty();

    /**
     * Returns the record that exactly matches the specified search criteria.
     *
     * @param companyCode <code>String</code>
     * @param storeCode <code>String</code>
     * @param tillNumber <code>String</code>
     * @param transactionNumber <code>int</code>
     * @param addressID <code>BigDecimal</code>
     * @return The {@link ITxnAddress} record.
     * @throws PosException If there is a problem fetching the record.
     */
    public ITxnAddress fetchEqual(String companyCode, String storeCode, String tillNumber, int transactionNumber, BigDecimal addressID) throws PosException;

    /**
     * Fetches a {@link ITxnAddress} record from the database using the specified {@link IFetchRecord} mode, referred record and options.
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
     * @return  On success, a {@link ITxnAddress} object is returned.
     * 
     * @throws VException If there is a problem fetching the {@link IData} record. 
     */
    public ITxnAddress fetchRecord(int fetchMode, ITxnAddress record, int options) throws VException;

    /**
     * Returns an array containing all records in the knowledge base.
     *
     * @return An array of {@link ITxnAddress} objects.
     * @throws VException If there is a problem fetching the records.
     */
    public ITxnAddress[] fetchAll() throws VException;

    /**
     * Returns an array containing all records satisfying the specified query criteria.
     *
     * @param query An object containing the query criteria and ordering.
     * @return An array of {@link ITxnAddress} objects.
     * @throws VException If there is a problem fetching the records.
     */
    public ITxnAddress[] fetchQuery(QQuery query) throws VException;

    /**
     * Returns an array containing all records satisfying the specified query criteria.
     *
     * @param condition An object containing the query criteria, without ordering.
     * @return An array of {@link ITxnAddress} objects.
     * @throws VException If there is a problem fetching the records.
     */
    public ITxnAddress[] fetchCondition(QCondition condition) throws VException;

    /**
     * Fetch all records from the database as a forward only cursor. This must only be used in 
     * a situation where backtracking through the cursor will not occur.
     *
     * @param exclusiveLock Specify true to lock the records in the database.
     * @return An integer handle to the result set.
     * @throws VException If there is a problem fetching the records.
     */
    public int fetchOpen(boolean exclusiveLock) throws VException;

    /**
     * Creates a resultset using the SQL query passed as String.
     * If the query is otherwise invalid, or if it attempts to update the 'xn_address' table, then a VException will be generated.
     * 
     * @param query The SQL query
     * @return The resultset ID.
     * @throws VException If there is a problem fetching the records.
     */
    public int fetchQuery(String query) throws VException;

    /**
     * Creates a resultset using the SQL query passed as String.
     * The address table is opened in read only mode, using a forward only recordset.
     * 
     * @param query The SQL query
     * @return The resultset ID.
     * @throws VException If there is a problem fetching the records.
     */
    public int fetchQueryEx(String query) throws VException;

    /**
     * Fetch the next record from a result set opened with a call to {@link #fetchOpen(boolean)}
     *
     * @param cursor The integer handle to the result set.
     * @return The {@link ITxnAddress} object at the current cursor location.
     * @throws VException If there is a problem fetching the record, or if the result set is not open.
     */
    public ITxnAddress fetchNext(int cursor) throws VException;

    /**
     * Close the result set opened with a call to {@link #fetchOpen(boolean)}.
     *
     * @param cursor The integer handle to the cursor.
     * @throws VException If there is a problem closing the cursor, or if the cursor is not open.
     */
    public void fetchClose(int cursor) throws VException;

    /** 
     * Delete existing {@link ITxnAddress} record from database table, no record specified.
     *
     * @param obj The {@link ITxnAddress} record to delete.
     * @throws VException If there is a problem performing the operation.
     */
    public void delete(ITxnAddress obj) throws VException;

    /** 
     * Update the {@link ITxnAddress} record in the database table with the new field values contained in the specified record.
     *
     * @param obj The {@link ITxnAddress} record to update.
     * @throws VException If there is a problem performing the operation.
     */
    public void update(ITxnAddress obj) throws VException;

    /** 
     * Insert the {@link ITxnAddress} record into the database table, field values are in record.
     *
     * @param obj The {@link ITxnAddress} record to insert.
     * @throws VException If there is a problem performing the operation.
     */
    public void insert(ITxnAddress obj) throws VException;

    /**
     * Commit the last operation to the database, and then perform implicit commit.
     *
     * @param obj The {@link ITxnAddress} record to commit.
     * @throws VException If there is a problem performing the operation.
     */
    public void post(ITxnAddress obj) throws VException;

    /**
     * Removes all records from the knowledge base.
     * 
     * @throws VException If there is a problem performing the operation.
     */
    public void deleteAll() throws VException;
}
