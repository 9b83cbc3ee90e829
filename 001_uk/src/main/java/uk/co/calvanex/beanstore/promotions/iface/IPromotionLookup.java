package uk.co.calvanex.beanstore.promotions.iface;

import java.math.BigDecimal;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;

/**
 * Reads and writes IPromotion records. fetchEqual takes the promotion ID alone. fetchAll loads
 * every promotion into one array, whereas a cursor from fetchOpen, fetchQuery or fetchQueryEx is
 * read one record at a time through fetchNext and released with fetchClose. deleteAll removes
 * every promotion header. Rows in the member, set and other promotion tables are not touched by
 * any method shown here. post inserts or replaces, so it serves when the caller cannot tell
 * whether the ID already exists. All failures surface as PosException.
 */
public interface IPromotionLookup extends ISupport, IFetchRecord {
  /** Returns an empty instance
   * @return An empty/default instance
   */
  public IPromotion fetchEmpty();

  /** Returns the instance matching the supplied key
   * @param promotionID ID of the promotion to fetch
   * @return Instance matching the supplied key
   * @exception PosException When fetch failure occurs
   */
  public IPromotion fetchEqual(BigDecimal promotionID) throws PosException;

  /** Returns instance of specified record of the specified
   * type using the specified index
   * @param recordNumber Number of record to fetch
   * @param index Index to use
   * @param type Desired result type
   * @return Instance of specified record
   * @exception PosException When fetch failure occurs
   */
  public IPromotion fetchRecord(int          recordNumber,
                               IPromotion   index,
                               int          type) throws PosException;
  /** Returns an array containing all the instances
   * @return Array containing all the instances
   * @exception PosException When fetch failure occurs
   */
  public IPromotion[] fetchAll() throws PosException;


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
  public IPromotion fetchNext(int lookupCursor) throws PosException;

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
  public void delete(IPromotion index) throws PosException;

  /**
   * Updates given instance
   * @param index Record to update
   * @exception PosException When update failure occurs
   */
  public void update(IPromotion index) throws PosException;

  /**
   * Inserts given instance
   * @param index Record to insert
   * @exception PosException When insert failure occurs
   */
  public void insert(IPromotion index) throws PosException;

  /**
   * Inserts/Replaces given instance
   * @param index Instance to inset/replace
   * @exception PosException When post failure occurs
   */
  public void post(IPromotion index) throws PosException;

  /**
   * Deletes all records
   * @exception PosException When deleteAll failure occurs
   */
  public void    deleteAll() throws PosException;
}
