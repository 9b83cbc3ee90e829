package uk.co.calvanex.beanstore.common;

import uk.co.calvanex.system.error.PosException;

/**
 * The lookup interface for SessionDetail object
 */
public interface ISessionDetailLookup extends uk.co.calvanex.system.iface.ISupport {

  /**
   * Return an empty SessionDetail
   * @return a fresh SessionDetail
   */
  public ISessionDetail fetchEmpty();

  /**
   * Return the SessionDetail that is equal to the key values
   * @param sessionMedia
   * @param detailNumber
   * @return a SessionDetail or null
   * @throws PosException 
   */
  public ISessionDetail fetchEqual(ISessionMedia sessionMedia, short detailNumber) throws PosException;

  /**
   * Return a SessionDetail for the given handle and lock mode.
   * @param handle
   * @param currentRecord
   * @param exclusive
   * @return a SessionDetail or null if not found or locked
   * @throws PosException 
   */
  public ISessionDetail fetchRecord(int handle, ISessionDetail currentRecord, int exclusive) throws PosException;

  /**
   * Return a list of all of the SessionDetail  records Warning - don't
   * use this unless you really mean it: it could be slow on a large
   * database.
   * @return an array of SessionDetail
   * @throws PosException 
   */
  public ISessionDetail[] fetchAll() throws PosException;

  /**
   * Open a set of all of the SessionDetail  records Warning - don't
   * use this unless you really mean it: it could be slow on a large
   * database.
   * @param exclusive
   * @return a fetch handle
   * @throws PosException 
   */
  public int fetchOpen(boolean exclusive) throws PosException;

  /**
   * Return a query fetch handle
   * @param query
   * @return a fetch handle
   * @throws PosException 
   */
  public int fetchQuery(String query) throws PosException;

  /**
   * Return an exclusive query fetch handle
   * @param query
   * @return a fetch handle
   * @throws PosException 
   */
  public int fetchQueryEx(String query) throws PosException;

  /**
   * Return the next SessionDetail from the set opened with a fetchAll,
   * fetchOpen or fetchQuery.
   * @param handle
   * @return the next item SessionDetail or null if at end of set
   * @throws PosException 
   */
  public ISessionDetail fetchNext(int handle) throws PosException;

  /**
   * Close a SessionDetail query handle
   * @param handle
   * @throws PosException 
   */
  public void fetchClose(int handle) throws PosException;

  /**
   * Delete the SessionDetail from the database.
   * @param sessionDetail
   * @throws PosException 
   */
  public void delete(ISessionDetail sessionDetail) throws PosException;

  /**
   * Write a changed SessionDetail to the database.
   * @param sessionDetail
   * @throws PosException 
   */
  public void update(ISessionDetail sessionDetail) throws PosException;

  /**
   * Write a new SessionDetail to the database.
   * @param sessionDetail
   * @throws PosException 
   */
  public void insert(ISessionDetail sessionDetail) throws PosException;

  /**
   * Write a new or changed SessionDetail to the database.
   * @param sessionDetail
   * @throws PosException
   */
  public void post(ISessionDetail sessionDetail) throws PosException;
}
