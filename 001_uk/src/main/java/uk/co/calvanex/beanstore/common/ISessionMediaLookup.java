package uk.co.calvanex.beanstore.common;

import uk.co.calvanex.beanstore.posbase.IMediaInfo;
import uk.co.calvanex.system.error.PosException;

/**
 * The lookup interface for SessionMedia object
 */
public interface ISessionMediaLookup extends uk.co.calvanex.system.iface.ISupport {

  /**
   * Return an empty SessionMedia
   * @return a fresh SessionMedia
   */
  public ISessionMedia fetchEmpty();

  /**
   * Return the SessionMedia that is equal to the key values
   * @param sessionEvent
   * @param media
   * @return a SessionMedia or null
   * @throws PosException 
   */
  public ISessionMedia fetchEqual(ISessionEvent sessionEvent, IMediaInfo media) throws PosException;

  /**
   * Return a SessionMedia for the given handle and lock mode.
   * @param handle
   * @param currentRecord
   * @param exclusive
   * @return a SessionMedia or null if not found or locked
   * @throws PosException 
   */
  public ISessionMedia fetchRecord(int handle, ISessionMedia currentRecord, int exclusive) throws PosException;

  /**
   * Return a list of all of the SessionMedia  records Warning - don't
   * use this unless you really mean it: it could be slow on a large
   * database.
   * @return an array of SessionMedia
   * @throws PosException 
   */
  public ISessionMedia[] fetchAll() throws PosException;

  /**
   * Open a set of all of the SessionMedia  records Warning - don't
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
   * Return the next SessionMedia from the set opened with a fetchAll,
   * fetchOpen or fetchQuery.
   * @param handle
   * @return the next item SessionMedia or null if at end of set
   * @throws PosException 
   */
  public ISessionMedia fetchNext(int handle) throws PosException;

  /**
   * Close a SessionMedia query handle
   * @param handle
   * @throws PosException 
   */
  public void fetchClose(int handle) throws PosException;

  /**
   * Delete the SessionMedia from the database.
   * @param sessionMedia
   * @throws PosException 
   */
  public void delete(ISessionMedia sessionMedia) throws PosException;

  /**
   * Write a changed SessionMedia to the database.
   * @param sessionMedia
   * @throws PosException 
   */
  public void update(ISessionMedia sessionMedia) throws PosException;

  /**
   * Write a new SessionMedia to the database.
   * @param sessionMedia
   * @throws PosException 
   */
  public void insert(ISessionMedia sessionMedia) throws PosException;

  /**
   * Write a new or changed SessionMedia to the database.
   * @param sessionMedia
   * @throws PosException
   */
  public void post(ISessionMedia sessionMedia) throws PosException;
}
