package uk.co.calvanex.beanstore.promotions.iface;

import java.math.BigDecimal;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;

/**
 * <p>Description: BeanStore Object IPromotionSetLookup.
 */
public interface IPromotionSetLookup extends ISupport, IFetchRecord {
  /**
   * Instantiate an empty IPromotionSet object.
   *
   * @return          empty IPromotionSet object.
   */
  public IPromotionSet fetchEmpty();

  /**
   * Fetch a specific IPromotionSet record indexed by the table's primary key.
   *
   * @param promotionID
   * @param promotionLineNumber
   * @return          specific IPromotionSet object.
   */
  public IPromotionSet fetchEqual(BigDecimal promotionID, BigDecimal promotionLineNumber) throws PosException;

  /**
   * Fetch a specific page record indexed by the table's primary key.
   *
   * @param cursor    cursor to be used.
   * @param thisPage     object for the required logical page.
   * @param numRecords   number of records contained in the logical page.
   * @return          IPromotionSet object.
   */
  public IPromotionSet fetchRecord(int cursor,IPromotionSet thisPage,int numRecords) throws PosException;

  /**
   * Fetch all IPromotionSet records indexed by the table's primary key.
   *
   * @return          array of IPromotionSet objects.
   */
  public IPromotionSet[] fetchAll() throws PosException;

  /**
   * Open a cursor to fetch all IPromotionSet records indexed by the table's primary key.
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
   * @return          IPromotionSet object.
   */
  public IPromotionSet fetchNext(int cursor) throws PosException;

  /**
   * Close the fetch cursor.
   *
   * @param cursor    Operation ID.
   */
  public void fetchClose(int cursor) throws PosException;

  /**
   * Delete the IPromotionSet record.
   *
   * @param thisRecord IPromotionSet object
   */
  public void delete(IPromotionSet thisRecord) throws PosException;

  /**
   * Update the IPromotionSet record.
   *
   * @param thisRecord IPromotionSet object
   */
  public void update(IPromotionSet thisRecord) throws PosException;

  /**
   * Insert the IPromotionSet record.
   *
   * @param thisRecord IPromotionSet object
   */
  public void insert(IPromotionSet thisRecord) throws PosException;

  /**
   * Post a new IPromotionSet record.
   *
   * @param thisRecord IPromotionSet object
   */
  public void post(IPromotionSet thisRecord) throws PosException;

  /**
   * Clean the entire table.
   */
  public void deleteAll() throws PosException;
}
