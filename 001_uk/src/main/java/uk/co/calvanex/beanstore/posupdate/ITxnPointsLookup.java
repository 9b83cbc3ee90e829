package uk.co.calvanex.beanstore.posupdate;

import uk.co.calvanex.beanstore.posbase.ILevel5;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

/**
 * Reads and writes ITxnPoints records. fetchEqual takes the key as store, company, till,
 * transaction, level5. ITxnTaxesLookup and ITxnTimeClockEventLookup take till before company
 * instead. Both are Strings, so a swapped pair still compiles and simply matches a different key.
 * fetchOpen, fetchQuery and fetchQueryEx each return an int cursor index, which is the handle
 * fetchNext and fetchClose take. insert adds a record and update changes an existing one. post
 * inserts or replaces, so it fits when the caller does not know whether the key exists. Unlike
 * ITxnTaxesLookup, this interface does not extend IFetchRecord.
 */
public interface ITxnPointsLookup extends ISupport {
  /** Returns an empty instance
   * @return An empty/default instance
   */
  public ITxnPoints fetchEmpty();

  /** Returns the instance matching the supplied key
   * @param storeCode Value for this key field
   * @param companyCode Value for this key field
   * @param tillNumber Value for this key field
   * @param transactionNumber Value for this key field
   * @param level5 Value for this key field
   * @return Instance matching the supplied key
   * @exception PosException When fetch failure occurs
   */
  public ITxnPoints  fetchEqual(String  storeCode, 
                                    String  companyCode, 
                                    String  tillNumber, 
                                    int transactionNumber, 
                                    ILevel5 level5) throws PosException;

  /** Returns instance of specified record of the specified
   * type using the specified index
   * @param recordNumber Number of record to fetch
   * @param index Index to use
   * @param type Desired result type
   * @return Instance of specified record
   * @exception PosException When fetch failure occurs
   */
  public ITxnPoints fetchRecord(int recordNumber, 
                                    ITxnPoints index, 
                                    int type) throws PosException;

  /** Returns an array containing all the instances
   * @return Array containing all the instances
   * @exception PosException When fetch failure occurs
   */
  public ITxnPoints[] fetchAll() throws PosException;

  /** Opens a new lookup cursor for this data class
   * @param priority True to enable concurrent caching of all records
   * @return Index of new data lookup cursor
   * @exception PosException When fetch failure occurs
   */
  public int fetchOpen(boolean priority) throws PosException;

  /** Opens a new optimal query cursor for this data class
   * @param qryStr Query string to reduce result set returned
   * @return Index of new query cursor
   * @exception PosException When fetch failure occurs
   */
  public int fetchQuery(String qryStr) throws PosException;

  /** Opens a new extended compound query cursor for this data class
   * @param qryStr Query string to reduce result set returned
   * @return Index of new query cursor
   * @exception PosException When fetch failure occurs
   */
  public int fetchQueryEx(String qryStr) throws PosException;

  /** Returns the next logical record from the specified cursor
   * @param lookupCursor Cursor to use
   * @return Next logical record from cursor
   * @exception PosException When fetch failure occurs
   */
  public ITxnPoints fetchNext(int lookupCursor) throws PosException;

  /** Closes a query or lookup cursor
   * @param lookupCursor Cursor to close
   * @exception PosException When fetch failure occurs
   */
  public void fetchClose(int lookupCursor) throws PosException;

  /**
   * Deletes given instance
   * @param index Record to delete
   * @exception PosException When delete failure occurs
   */
  public void delete(ITxnPoints index) throws PosException;

  /**
   * Updates given instance
   * @param index Record to update
   * @exception PosException When update failure occurs
   */
  public void update(ITxnPoints index) throws PosException;

  /**
   * Inserts given instance
   * @param index Record to insert
   * @exception PosException When insert failure occurs
   */
  public void insert(ITxnPoints index) throws PosException;

  /**
   * Inserts/Replaces given instance
   * @param index Record to inset/replace
   * @exception PosException When post failure occurs
   */
  public void post(ITxnPoints index) throws PosException;
}
