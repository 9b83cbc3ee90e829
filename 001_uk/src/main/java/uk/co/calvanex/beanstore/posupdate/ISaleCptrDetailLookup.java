package uk.co.calvanex.beanstore.posupdate;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

/**
 * The ISaleCptrDetailLookup interface provides methods to create, read, update and delete data in the 'sale_cptr_detail' database table.
 *
 */
public interface ISaleCptrDetailLookup extends ISupport
{
    /**
     * Returns the record that exactly matches the specified search criteria.
     *
     * @param companyCode <code>String</code>
     * @param storeCode <code>String</code>
     * @param tillNumber <code>String</code>
     * @param transactionNumber <code>int</code>
     * @param detailNumber <code>long</code>
     * @return The {@link ISaleCptrDetail} record.
     * @throws PosException If there is a problem fetching the record.
     */
    public ISaleCptrDetail fetchEqual(String companyCode, String storeCode, String tillNumber, int transactionNumber, long detailNumber) throws PosException;

    /**
     * Returns an array containing all detail records in the knowledge base.
     * 
     * @return An array of {@link ISaleCptrDetail} objects.
     * @throws PosException If there is a problem fetching the records.
     */
    public ISaleCptrDetail[] fetchAll() throws PosException;

    /**
     * Fetches a record from the database using the specified IFetchRecord {@link IFetchRecord} mode, referred record and fetch options. 
     * The fetch modes are 'getfirst', 'getnext', 'getprevious' and 'getequal'. The options defined in
     * {@link IFetchRecord Fetch Options} can be used individually or combined together with |.
     * E.g. <code> record = dao.fetchRecord(IFetchRectord.getNext, record, lockRecord | waitForRecord | forwardOnly);</code><br>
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
     * @param mode The fetch mode. 
     * @param record The reference record.
     * @param options Combination of fetch options defined in {@link IFetchRecord Fetch Options}.
     * 
     * @return On success, a {@link ISaleCptrDetail} object is returned.
     * 
     * @throws PosException If there is a problem fetching the record. 
     */
    public ISaleCptrDetail fetchRecord(int mode, ISaleCptrDetail record, int options) throws PosException;

    /**
     * Fetch all records from the database as a forward only cursor.
     *
     * @param exclusiveLock Specify true to lock the records in the database.
     * @return An integer handle to the cursor.
     * @throws PosException If there is a problem fetching the records.
     */
    public int fetchOpen(boolean exclusiveLock) throws PosException;

    /**
     * Fetch the next record from a cursor opened with a call to {@link #fetchOpen(boolean)}
     *
     * @param cursor The integer handle to the cursor.
     * @return A {@link ISaleCptrDetail} record.
     * @throws PosException If there is a problem fetching the record, or if the cursor is not open.
     */
    public ISaleCptrDetail fetchNext(int cursor) throws PosException;

    /**
     * Close the cursor opened with a call to {@link #fetchOpen(boolean)}
     *
     * @param cursor The integer handle to the cursor.
     * @throws PosException If there is a problem closing the cursor, or if the cursor is not open.
     */
    public void fetchClose(int cursor) throws PosException;

    /** delete existing record from database table, no record specified.
     *
     * @param obj The record to delete.
     * @throws PosException If there is a problem deleting the record.
     */
    public void delete(ISaleCptrDetail obj) throws PosException;

    /** update existing record in database table, new field values are in record.
     *
     * @param obj The record to update.
     * @throws PosException If there is a problem updating the record.
     */
    public void update(ISaleCptrDetail obj) throws PosException;

    /** insert new record into the database table, field values are in record.
     *
     * @param obj The record to insert.
     * @throws PosException If there is a problem adding the record.
     */
    public void insert(ISaleCptrDetail obj) throws PosException;

    /**
     * Commit the transaction, with an implicit commit.
     *
     * @param obj The record to commit.
     * @throws PosException If there is a problem committing the transaction.
     */
    public void post(ISaleCptrDetail obj) throws PosException;

}
