package uk.co.calvanex.beanstore.promotions.iface;

import java.math.BigDecimal;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.system.query.QQuery;

/**
 * Reads and writes IPromotionMember records, keyed by three BigDecimal IDs: promotion, set and
 * member. fetchQuery is overloaded with two different contracts. Passed a QQuery, it returns the
 * matching records as an array and fails with VException. Passed a String, it opens a cursor,
 * returns its int index and fails with PosException. A call with a bare null argument matches both
 * overloads and does not compile without a cast. The String cursor, like those from fetchOpen and
 * fetchQueryEx, is read through fetchNext and released with fetchClose. deleteAll removes every
 * member record, while post inserts or replaces a single record.
 */
public interface IPromotionMemberLookup extends ISupport, IFetchRecord {
  /** Returns an empty instance
   * @return An empty/default instance
   */
  public IPromotionMember fetchEmpty();

  /** Returns the instance matching the supplied key
   * @param promotionID Value for this key field
   * @param promotionSetID Value for this key field
   * @param promotionMemberID Value for this key field
   * @return Instance matching the supplied key
   * @exception PosException When fetch failure occurs
   */
  public IPromotionMember  fetchEqual(BigDecimal  promotionID,
                                       BigDecimal  promotionSetID,
                                       BigDecimal  promotionMemberID) throws PosException;

  /** Returns instance of specified record of the specified
   * type using the specified index
   * @param recordNumber Number of record to fetch
   * @param index Index to use
   * @param type Desired result type
   * @return Instance of specified record
   * @exception PosException When fetch failure occurs
   */
  public IPromotionMember fetchRecord(int                  recordNumber,
                                       IPromotionMember     index,
                                       int                  type) throws PosException;

  /** Returns an array containing all the instances
   * @return Array containing all the instances
   * @exception PosException When fetch failure occurs
   */
  public IPromotionMember[] fetchAll() throws PosException;

  /** Returns an array containing all the instances
   * that satisfy this query
   * @param qry Query containing discriminatory fieldnames and values
   * @return Array containing all the instance
   * @exception VException When fetch failure occurs
   */
  public IPromotionMember[] fetchQuery(QQuery qry) throws VException;


  /** Opens a new lookup cursor for this data class
   * @param priority True to enable concurrent caching of all records
   * @return Index of new data lookup cursor
   * @exception PosException When fetch failure occurs
   */
  public int fetchOpen(boolean priority) throws PosException;

  /** Opens a new   query cursor for this data class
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
  public IPromotionMember fetchNext(int lookupCursor) throws PosException;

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
  public void delete(IPromotionMember index) throws PosException;

  /**
   * Updates given instance
   * @param index Instance to update
   * @exception PosException When update failure occurs
   */
  public void update(IPromotionMember index) throws PosException;
  /**
   * Inserts given instance
   * @param index Instance to insert
   * @exception PosException When insert failure occurs
   */
  public void insert(IPromotionMember index) throws PosException;

  /**
   * Inserts/Replaces given instance
   * @param index Instance to inset/replace
   * @exception PosException When post failure occurs
   */
  public void post(IPromotionMember index) throws PosException;

  /**
   * Deletes all records
   * @exception PosException When deleteAll failure occurs
   */
  public void    deleteAll() throws PosException;


}
