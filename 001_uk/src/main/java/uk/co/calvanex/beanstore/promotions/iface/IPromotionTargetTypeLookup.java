package uk.co.calvanex.beanstore.promotions.iface;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;

/**
 * <p>Description: BeanStore Object IPromotionTargetTypeLookup.
 */
public interface IPromotionTargetTypeLookup extends ISupport, IFetchRecord {
  /**
   * Instantiate an empty IPromotionTargetType object.
   *
   * @return          empty IPromotionTargetType object.
   */
  public IPromotionTargetType fetchEmpty();

  /**
   * Fetch a specific IPromotionTargetType record indexed by the table's primary key.
   *
   * @param targetType
   * @return          specific IPromotionTargetType object.
   */
  public IPromotionTargetType fetchEqual(String targetType) throws PosException;

  /**
   * Fetch a specific page record indexed by the table's primary key.
   *
   * @param cursor    cursor to be used.
   * @param thisPage     object for the required logical page.
   * @param numRecords   number of records contained in the logical page.
   * @return          IPromotionTargetType object.
   */
  public IPromotionTargetType fetchRecord(int cursor,IPromotionTargetType thisPage,int numRecords) throws PosException;

  /**
   * Fetch all IPromotionTargetType records indexed by the table's primary key.
   *
   * @return          array of IPromotionTargetType objects.
   */
  public IPromotionTargetType[] fetchAll() throws PosException;

  /**
   * Open a cursor to fetch all IPromotionTargetType records indexed by the table's primary key.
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
   * @return          IPromotionTargetType object.
   */
  public IPromotionTargetType fetchNext(int cursor) throws PosException;

  /**
   * Close the fetch cursor.
   *
   * @param cursor    Operation ID.
   */
  public void fetchClose(int cursor) throws PosException;

  /**
   * Delete the IPromotionTargetType record.
   *
   * @param thisRecord IPromotionTargetType object
   */
  public void delete(IPromotionTargetType thisRecord) throws PosException;

  /**
   * Update the IPromotionTargetType record.
   *
   * @param thisRecord IPromotionTargetType object
   */
  public void update(IPromotionTargetType thisRecord) throws PosException;

  /**
   * Insert the IPromotionTargetType record.
   *
   * @param thisRecord IPromotionTargetType object
   */
  public void insert(IPromotionTargetType thisRecord) throws PosException;

  /**
   * Post a new IPromotionTargetType record.
   *
   * @param thisRecord IPromotionTargetType object
   */
  public void post(IPromotionTargetType thisRecord) throws PosException;

  /**
   * Clean the entire table.
   */
  public void deleteAll() throws PosException;
}
