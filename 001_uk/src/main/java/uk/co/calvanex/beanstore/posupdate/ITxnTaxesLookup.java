package uk.co.calvanex.beanstore.posupdate;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;

/**
 * Reads and writes ITxnTaxes records. fetchEqual takes store code, till number, company code,
 * transaction number and a short detail number, in that order. ITxnPointsLookup puts company
 * before till, and a swap between the two Strings compiles without complaint. fetchAll returns
 * every record in one array. Cursor work goes through an int index: it comes from fetchOpen,
 * fetchQuery or fetchQueryEx and is then passed to fetchNext and fetchClose. post inserts or
 * replaces, whereas insert and update each act on one case. This lookup also extends IFetchRecord,
 * which ITxnPointsLookup does not.
 */
public interface ITxnTaxesLookup extends ISupport, IFetchRecord {
  /** Returns an empty instance
   * @return An empty/default instance
   */
  public ITxnTaxes fetchEmpty();

  /** Returns the instance matching the supplied key
   * @param storeCode Value for this key field
   * @param tillNumber Value for this key field
   * @param companyCode Value for this key field
   * @param transactionNumber Value for this key field
   * @param detailNumber Value for this key field
   * @return Instance matching the supplied key
   * @exception PosException When fetch failure occurs
   */
  public ITxnTaxes fetchEqual(String storeCode, 
                    String tillNumber, 
                    String companyCode, 
                    int    transactionNumber, 
                    short  detailNumber) throws PosException;

  /** Returns instance of specified record of the specified
   * type using the specified index
   * @param recordNumber Number of record to fetch
   * @param index Index to use
   * @param type Desired result type
   * @return Instance of specified record
   * @exception PosException When fetch failure occurs
   */
  public ITxnTaxes fetchRecord(int recordNumber, 
                    ITxnTaxes index, 
                    int type) throws PosException;

  /** Returns an array containing all the instances
   * @return Array containing all the instances
   * @exception PosException When fetch failure occurs
   */
  public ITxnTaxes[] fetchAll() throws PosException;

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
  public ITxnTaxes fetchNext(int lookupCursor) throws PosException;  

  /** Closes a query or lookup cursor
   * @param lookupCursor Cursor to close
   * @exception PosException When fetch failure occurs
   */
  public void fetchClose(int lookupCursor) throws PosException;


  /**
   * Deletes given instance
   * @param index Instance to delete
   * @exception PosException When delete failure occurs
   */
  public void delete(ITxnTaxes index) throws PosException;

  /**
   * Updates given instance
   * @param index Instance to update
   * @exception PosException When update failure occurs
   */
  public void update(ITxnTaxes index) throws PosException;

  /**
   * Inserts given instance
   * @param index Instance to insert
   * @exception PosException When insert failure occurs
   */
  public void insert(ITxnTaxes index) throws PosException;

  /**
   * Inserts/Replaces given instance
   * @param index Instance to inset/replace
   * @exception PosException When post failure occurs
   */
  public void post(ITxnTaxes index) throws PosException;
}
