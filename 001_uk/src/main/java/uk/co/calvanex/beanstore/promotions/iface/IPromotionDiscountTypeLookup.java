package uk.co.calvanex.beanstore.promotions.iface;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;

/**
 * Reads and writes IPromotionDiscountType records. The key is a single discount type String.
 * fetchQuery and fetchQueryEx both take a query String and return an int cursor index, as
 * fetchOpen does. That index is then passed to fetchNext and finally to fetchClose. delete removes
 * the one record given. deleteAll takes no argument and removes every record, so a caller that
 * only wants one gone must use delete. post inserts or replaces, so it needs no prior check for
 * the key, while insert and update each handle one case. Failures in every method surface as
 * PosException.
 */
public interface IPromotionDiscountTypeLookup extends ISupport, IFetchRecord {

  /** Returns an empty instance
   * @return An empty/default instance
   */
  public IPromotionDiscountType fetchEmpty();

  /** Returns the instance matching the supplied key
   * @param discountType DiscountType
   * @return Instance matching the supplied key
   * @exception PosException When fetch failure occurs
   */
  public IPromotionDiscountType  fetchEqual(String discountType) throws PosException;

  /** Returns instance of specified record of the specified
   * type using the specified index
   * @param recordNumber Number of record to fetch
   * @param index Index to use
   * @param type Desired result type
   * @return Instance of specified record
   * @exception PosException When fetch failure occurs
   */
  public IPromotionDiscountType fetchRecord(int                         recordNumber,
                                       IPromotionDiscountType index,
                                       int                         type) throws PosException;

  /** Returns an array containing all the instances
   * @return Array containing all the instances
   * @exception PosException When fetch failure occurs
   */
  public IPromotionDiscountType[] fetchAll() throws PosException;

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
  public IPromotionDiscountType fetchNext(int lookupCursor) throws PosException;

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
  public void delete(IPromotionDiscountType index) throws PosException;

  /**
   * Updates given instance
   * @param index Instance to update
   * @exception PosException When update failure occurs
   */
  public void update(IPromotionDiscountType index) throws PosException;
  /**
   * Inserts given instance
   * @param index Instance to insert
   * @exception PosException When insert failure occurs
   */
  public void insert(IPromotionDiscountType index) throws PosException;

  /**
   * Inserts/Replaces given instance
   * @param index Instance to inset/replace
   * @exception PosException When post failure occurs
   */
  public void post(IPromotionDiscountType index) throws PosException;

  /**
   * Deletes all records
   * @exception PosException When deleteAll failure occurs
   */
  public void    deleteAll() throws PosException;

}
