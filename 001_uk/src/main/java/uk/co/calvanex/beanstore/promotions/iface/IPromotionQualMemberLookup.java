package uk.co.calvanex.beanstore.promotions.iface;

import java.math.BigDecimal;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;

/**
 * Reads and writes IPromotionQualMember records. fetchEqual takes four BigDecimal IDs: promotion,
 * set, member and QMember, in that order. Because they share one type, passing them out of order
 * compiles and silently fetches another key. BigDecimal equality also compares scale, so 1 and 1.0
 * are different values. The int returned by fetchOpen, fetchQuery or fetchQueryEx is a cursor
 * index, and it is the argument fetchNext and fetchClose expect. deleteAll clears every record of
 * this kind at once; delete removes only the instance given. post inserts or replaces, while
 * insert and update cover one case each.
 */
public interface IPromotionQualMemberLookup extends ISupport, IFetchRecord {

  /** Returns an empty instance
   * @return An empty/default instance
   */
  public IPromotionQualMember fetchEmpty();

  /** Returns the instance matching the supplied key
   * @param promotionID Value for this key field
   * @param promotionSetID Value for this key field
   * @param promotionMemberID Value for this key field
   * @param promotionQMemberID Value for this key field
   * @return Instance matching the supplied key
   * @exception PosException When fetch failure occurs
   */
  public IPromotionQualMember  fetchEqual(BigDecimal  promotionID,
                                       BigDecimal  promotionSetID,
                                       BigDecimal  promotionMemberID,
                                       BigDecimal  promotionQMemberID) throws PosException;

  /** Returns instance of specified record of the specified
   * type using the specified index
   * @param recordNumber Number of record to fetch
   * @param index Index to use
   * @param type Desired result type
   * @return Instance of specified record
   * @exception PosException When fetch failure occurs
   */
  public IPromotionQualMember fetchRecord(int                         recordNumber,
                                       IPromotionQualMember index,
                                       int                         type) throws PosException;

  /** Returns an array containing all the instances
   * @return Array containing all the instances
   * @exception PosException When fetch failure occurs
   */
  public IPromotionQualMember[] fetchAll() throws PosException;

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
  public IPromotionQualMember fetchNext(int lookupCursor) throws PosException;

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
  public void delete(IPromotionQualMember index) throws PosException;

  /**
   * Updates given instance
   * @param index Instance to update
   * @exception PosException When update failure occurs
   */
  public void update(IPromotionQualMember index) throws PosException;
  /**
   * Inserts given instance
   * @param index Instance to insert
   * @exception PosException When insert failure occurs
   */
  public void insert(IPromotionQualMember index) throws PosException;

  /**
   * Inserts/Replaces given instance
   * @param index Instance to inset/replace
   * @exception PosException When post failure occurs
   */
  public void post(IPromotionQualMember index) throws PosException;

  /**
   * Deletes all records
   * @exception PosException When deleteAll failure occurs
   */
  public void    deleteAll() throws PosException;
}
