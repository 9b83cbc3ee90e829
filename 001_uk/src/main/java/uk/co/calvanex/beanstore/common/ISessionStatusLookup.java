package uk.co.calvanex.beanstore.common;

import uk.co.calvanex.system.error.PosException;

/**
 * The lookup interface for SessionStatus object
 */
public interface ISessionStatusLookup extends uk.co.calvanex.system.iface.ISupport {

  /**
   * Return an empty SessionStatus
   * @return a fresh SessionStatus
   */
  public ISessionStatus fetchEmpty();

  /**
   * Return the SessionStatus that is equal to the key values
   * @param statusCode
   * @return a SessionStatus or null
   * @throws PosException 
   */
  public ISessionStatus fetchEqual(short statusCode) throws PosException;

  /**
   * Return a SessionStatus for the given handle and lock mode.
   * @param handle
   * @param currentRecord
   * @param exclusive
   * @return a SessionStatus or null if not found or locked
   * @throws PosException 
   */
  public ISessionStatus fetchRecord(int handle, ISessionStatus currentRecord, int exclusive) throws PosException;

  /**
   * Return a list of all of the SessionStatus  records Warning - don't
   * use this unless you really mean it: it could be slow on a large
   * database.
   * @return an array of SessionStatus
   * @throws PosException 
   */
  public ISessionStatus[] fetchAll() throws PosException;

  /**
   * Open a set of all of the SessionStatus  records Warning - don't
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
   * Return the next SessionStatus from the set opened with a fetchAll,
   * fetchOpen or fetchQuery.
   * @param handle
   * @return the next item SessionStatus or null if at end of set
   * @throws PosException 
   */
  public ISessionStatus fetchNext(int handle) throws PosException;

  /**
   * Close a SessionStatus query handle
   * @param handle
   * @throws PosException 
   */
  public void fetchClose(int handle) throws PosException;

  /**
   * Delete the SessionStatus from the database.
   * @param sessionStatus
   * @throws PosException 
   */
  public void delete(ISessionStatus sessionStatus) throws PosException;

  /**
   * Write a changed SessionStatus to the database.
   * @param sessionStatus
   * @throws PosException 
   */
  public void update(ISessionStatus sessionStatus) throws PosException;

  /**
   * Write a new SessionStatus to the database.
   * @param sessionStatus
   * @throws PosException 
   */
  public void insert(ISessionStatus sessionStatus) throws PosException;

  /**
   * Write a new or changed SessionStatus to the database.
   * @param sessionStatus
   * @throws PosException
   */
  public void post(ISessionStatus sessionStatus) throws PosException;
}
