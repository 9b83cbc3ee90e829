package uk.co.calvanex.beanstore.promotions.iface;

import java.math.BigDecimal;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;

/**
 * Reads and writes IPromotionExMember records. fetchEqual takes four BigDecimal IDs: promotion,
 * set, member and ExMember, in that order. Because all four share one type, a swapped pair
 * compiles and silently looks up another key. An ID's scale may matter, since BigDecimal equality
 * tells 1 and 1.0 apart. Cursor reads use the int index returned by fetchOpen, fetchQuery or
 * fetchQueryEx, which is passed to fetchNext and then fetchClose. deleteAll removes every record,
 * not just those of one promotion; use delete for a single record. post inserts or replaces where
 * insert and update each handle one case.
 */
public interface IPromotionExMemberLookup extends ISupport, IFetchRecord {

  /** Returns an empty instance
   * @return An empty/default instance
   */
  public IPromotionExMember fetchEmpty();

  /** Returns the instance matching the supplied key
   * @param promotionID Value for this key field
   * @param promotionSetID Value for this key field
   * @param promotionMemberID Value for this key field
   * @param promotionExMemberID Value for this key field
   * @return Instance matching the supplied key
   * @exception PosException When fetch failure occurs
   */
  public IPromotionExMember  fetchEqual(BigDecimal  promotionID,
                                       BigDecimal  promotionSetID,
                                       BigDecimal  promotionMemberID,
                                       BigDecimal  promotionExMemberID) throws PosException;

  /** Returns instance of specified record of the specified
   * type using the specified index
   * @param recordNumber Number of record to fetch
   * @param index Index to use
   * @param type Desired result type
   * @return Instance of specified record
   * @exception PosException When fetch failure occurs
   */
  public IPromotionExMember fetchRecord(int                         recordNumber,
                                       IPromotionExMember index,
                                       int                         type) throws PosException;

  /** Returns an array containing all the instances
   * @return Array containing all the instances
   * @exception PosException When fetch failure occurs
   */
  public IPromotionExMember[] fetchAll() throws PosException;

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
  public IPromotionExMember fetchNext(int lookupCursor) throws PosException;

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
  public void delete(IPromotionExMember index) throws PosException;

  /**
   * Updates given instance
   * @param index Instance to update
   * @exception PosException When update failure occurs
   */
  public void update(IPromotionExMember index) throws PosException;
  /**
   * Inserts given instance
   * @param index Instance to insert
   * @exception PosException When insert failure occurs
   */
  public void insert(IPromotionExMember index) throws PosException;

  /**
   * Inserts/Replaces given instance
   * @param index Instance to inset/replace
   * @exception PosException When post failure occurs
   */
  public void post(IPromotionExMember index) throws PosException;

  /**
   * Deletes all records
   * @exception PosException When deleteAll failure occurs
   */
  public void    deleteAll() throws PosException;

}
