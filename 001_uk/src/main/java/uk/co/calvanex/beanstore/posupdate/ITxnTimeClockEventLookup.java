package uk.co.calvanex.beanstore.posupdate;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

/**
 * Reads and writes ITxnTimeClockEvent records. fetchEqual takes four key values: store code, till
 * number, company code and transaction number, in that order. It has no detail number, so it
 * returns a single event for those four values. Cursor work goes through the int index returned by
 * fetchOpen, fetchQuery or fetchQueryEx, which is then passed to fetchNext and fetchClose. post
 * inserts or replaces, while insert and update each handle one case. Like ITxnPointsLookup, this
 * lookup extends ISupport only, not IFetchRecord.
 */
public interface ITxnTimeClockEventLookup extends ISupport {
  
  /** Returns an empty instance
   * @return An empty/default instance
   */
  public ITxnTimeClockEvent fetchEmpty();

  /** Returns the instance matching the supplied key
   * @param storeCode Value for this key field
   * @param tillNumber Value for this key field
   * @param companyCode Value for this key field
   * @param transactionNumber Value for this key field
   * @return Instance matching the supplied key
   * @exception PosException When fetch failure occurs
   */
  public ITxnTimeClockEvent  fetchEqual(String  storeCode, 
                        String  tillNumber, 
                        String  companyCode, 
                        int     transactionNumber) throws PosException;

  /** Returns instance of specified record of the specified
   * type using the specified index
   * @param recordNumber Number of record to fetch
   * @param index Index to use
   * @param type Desired result type
   * @return Instance of specified record
   * @exception PosException When fetch failure occurs
   */
  public ITxnTimeClockEvent fetchRecord(int recordNumber, 
                        ITxnTimeClockEvent index, 
                        int type) throws PosException;

  /** Returns an array containing all the instances
   * @return Array containing all the instances
   * @exception PosException When fetch failure occurs
   */
  public ITxnTimeClockEvent[] fetchAll() throws PosException;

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
  public ITxnTimeClockEvent fetchNext(int lookupCursor) throws PosException;  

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
  public void delete(ITxnTimeClockEvent index) throws PosException;

  /**
   * Updates given instance
   * @param index Record to update
   * @exception PosException When update failure occurs
   */
  public void update(ITxnTimeClockEvent index) throws PosException;

  /**
   * Inserts given instance
   * @param index Record to insert
   * @exception PosException When insert failure occurs
   */
  public void insert(ITxnTimeClockEvent index) throws PosException;

  /**
   * Inserts/Replaces given instance
   * @param index Record to inset/replace
   * @exception PosException When post failure occurs
   */
  public void post(ITxnTimeClockEvent index) throws PosException;
  
}
