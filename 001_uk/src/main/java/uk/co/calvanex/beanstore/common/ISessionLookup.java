package uk.co.calvanex.beanstore.common;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.query.QQuery;

/**
 * The lookup interface for Session object
 */
public interface ISessionLookup extends uk.co.calvanex.system.iface.ISupport {
  /**
   * Return an empty Session
   * 
   * @return a fresh Session
   */
  public ISession fetchEmpty();

  /**
   * Return the Session that is equal to the key values
   * 
   * @param sessionID
   * @return a Session or null
   * @throws PosException
   */
  public ISession fetchEqual(int sessionID) throws PosException;

  /**
   * Return a Session for the given handle and lock mode.
   * 
   * @param handle
   * @param currentRecord
   * @param exclusive
   * @return a Session or null if not found or locked
   * @throws PosException
   */
  public ISession fetchRecord(int handle, ISession currentRecord, int exclusive)
      throws PosException;

  /**
   * Return a list of all of the Session records Warning - don't use this
   * unless you really mean it: it could be slow on a large database.
   * 
   * @return an array of Session
   * @throws PosException
   */
  public ISession[] fetchAll() throws PosException;

  /**
   * Open a set of all of the Session records Warning - don't use this
   * unless you really mean it: it could be slow on a large database.
   * 
   * @param exclusive
   * @return a fetch handle
   * @throws PosException
   */
  public int fetchOpen(boolean exclusive) throws PosException;

  /**
   * @param query
   * @return an ISession array or an empty array
   * @throws VException
   */
  public ISession[] fetchQuery(QQuery query) throws VException;

  /**
   * Return a query fetch handle
   * 
   * @param query
   * @return a fetch handle
   * @throws PosException
   */
  public int fetchQuery(String query) throws PosException;

  /**
   * Return an exclusive query fetch handle
   * 
   * @param query
   * @return a fetch handle
   * @throws PosException
   */
  public int fetchQueryEx(String query) throws PosException;

  /**
   * Return the next Session from the set opened with a fetchAll, fetchOpen
   * or fetchQuery.
   * 
   * @param handle
   * @return the next item Session or null if at end of set
   * @throws PosException
   */
  public ISession fetchNext(int handle) throws PosException;

  /**
   * Close a Session query handle
   * 
   * @param handle
   * @throws PosException
   */
  public void fetchClose(int handle) throws PosException;

  /**
   * Delete the Session from the database.
   * 
   * @param session
   * @throws PosException
   */
  public void delete(ISession session) throws PosException;

  /**
   * Write a changed Session to the database.
   * 
   * @param session
   * @throws PosException
   */
  public void update(ISession session) throws PosException;

  /**
   * Write a new Session to the database.
   * 
   * @param session
   * @throws PosException
   */
  public void insert(ISession session) throws PosException;

  /**
   * Write a new or changed Session to the database.
   * 
   * @param session
   * @throws PosException
   */
  public void post(ISession session) throws PosException;
}
