package uk.co.calvanex.beanstore.promotions.iface;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;

/**
 * <p>Description: BeanStore Object IPromotionTypeLookup.
 */
public interface IPromotionTypeLookup extends ISupport, IFetchRecord {
  /**
   * Instantiate an empty IPromotionType object.
   *
   * @return          empty IPromotionType object.
   */
  public IPromotionType fetchEmpty();

  /**
   * Fetch a specific IPromotionType record indexed by the table's primary key.
   *
   * @param type
   * @return          specific IPromotionType object.
   */
  public IPromotionType fetchEqual(String type) throws PosException;

  /**
   * Fetch a specific page record indexed by the table's primary key.
   *
   * @param cursor    cursor to be used.
   * @param thisPage     object for the required logical page.
   * @param numRecords   number of records contained in the logical page.
   * @return          IPromotionType object.
   */
  public IPromotionType fetchRecord(int cursor,IPromotionType thisPage,int numRecords) throws PosException;

  /**
   * Fetch all IPromotionType records indexed by the table's primary key.
   *
   * @return          array of IPromotionType objects.
   */
  public IPromotionType[] fetchAll() throws PosException;

  /**
   * Open a cursor to fetch all IPromotionType records indexed by the table's primary key.
   *
   * @return          Cursor ID for fetch.
   */
  public int fetchOpen(boolean openForUpdate) throws PosException;

  /**
   * Issue a standard BeanStore query.
   *
   * @param query     query to be submitted.
   * @return          Cursor ID for fetch.
   */
  public int fetchQuery(String query) throws PosException;

  /**
   * Issue a standard BeanStore query.
   *
   * @param query     query to be issued
   * @return          Cursor ID for fetch.
   */
  public int fetchQueryEx(String query) throws PosException;

  /**
   * Fetch the next match.
   *
   * @param cursor    Operation ID.
   * @return          IPromotionType object.
   */
  public IPromotionType fetchNext(int cursor) throws PosException;

  /**
   * Close the fetch cursor.
   *
   * @param cursor    Operation ID.
   */
  public void fetchClose(int cursor) throws PosException;

  /**
   * Delete the IPromotionType record.
   *
   * @param thisRecord IPromotionType object
   */
  public void delete(IPromotionType thisRecord) throws PosException;

  /**
   * Update the IPromotionType record.
   *
   * @param thisRecord IPromotionType object
   */
  public void update(IPromotionType thisRecord) throws PosException;

  /**
   * Insert the IPromotionType record.
   *
   * @param thisRecord IPromotionType object
   */
  public void insert(IPromotionType thisRecord) throws PosException;

  /**
   * Post a new IPromotionType record.
   *
   * @param thisRecord IPromotionType object
   */
  public void post(IPromotionType thisRecord) throws PosException;

  /**
   * Clean the entire table.
   */
  public void deleteAll() throws PosException;
}
