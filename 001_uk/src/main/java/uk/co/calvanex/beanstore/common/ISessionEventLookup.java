package uk.co.calvanex.beanstore.common;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.query.QQuery;

/**
 * The lookup interface for SessionEvent object
 */
public interface ISessionEventLookup extends uk.co.calvanex.system.iface.ISupport {

  /**
   * Return an empty SessionEvent
   * @return a fresh SessionEvent
   */
  public ISessionEvent fetchEmpty();

  /**
   * Return the SessionEvent that is equal to the key values
   * @param session
   * @param sequenceNumber
   * @return a SessionEvent or null
   * @throws PosException 
   */
  public ISessionEvent fetchEqual(ISession session, short sequenceNumber) throws PosException;

  /**
   * Return a SessionEvent for the given handle and lock mode.
   * @param handle
   * @param currentRecord
   * @param exclusive
   * @return a SessionEvent or null if not found or locked
   * @throws PosException 
   */
  public ISessionEvent fetchRecord(int handle, ISessionEvent currentRecord, int exclusive) throws PosException;

  /**
   * Return a list of all of the SessionEvent  records Warning - don't
   * use this unless you really mean it: it could be slow on a large
   * database.
   * @return an array of SessionEvent
   * @throws PosException 
   */
  public ISessionEvent[] fetchAll() throws PosException;

  /**
   * Open a set of all of the SessionEvent  records Warning - don't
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
   * Return the next SessionEvent from the set opened with a fetchAll,
   * fetchOpen or fetchQuery.
   * @param handle
   * @return the next item SessionEvent or null if at end of set
   * @throws PosException 
   */
  public ISessionEvent fetchNext(int handle) throws PosException;

  /**
   * Close a SessionEvent query handle
   * @param handle
   * @throws PosException 
   */
  public void fetchClose(int handle) throws PosException;

  /**
   * Delete the SessionEvent from the database.
   * @param sessionEvent
   * @throws PosException 
   */
  public void delete(ISessionEvent sessionEvent) throws PosException;

  /**
   * Write a changed SessionEvent to the database.
   * @param sessionEvent
   * @throws PosException 
   */
  public void update(ISessionEvent sessionEvent) throws PosException;

  /**
   * Write a new SessionEvent to the database.
   * @param sessionEvent
   * @throws PosException 
   */
  public void insert(ISessionEvent sessionEvent) throws PosException;

  /**
   * Write a new or changed SessionEvent to the database.
   * @param sessionEvent
   * @throws PosException
   */
  public void post(ISessionEvent sessionEvent) throws PosException;

  /**
   * @param query
   * @return an array of ISessionEvent objects or an empty array
   * @throws VException 
   */
  public ISessionEvent[] fetchQuery(QQuery query) throws VException;
}
