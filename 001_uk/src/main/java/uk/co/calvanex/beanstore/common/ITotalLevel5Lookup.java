package uk.co.calvanex.beanstore.common;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.util.LocalDate;

/**
 * The lookup interface for TotalLevel5 object
 */
public interface ITotalLevel5Lookup extends uk.co.calvanex.system.iface.ISupport,
	uk.co.calvanex.system.iface.IFetchRecord {

  /**
   * Return an empty TotalLevel5
   * @return a fresh TotalLevel5
   */
  public ITotalLevel5 fetchEmpty();

  /**
   * Return the TotalLevel5 that is equal to the key values
   * @param tradingDate
   * @param level5ID
   * @return a TotalLevel5 or null
   * @throws PosException 
   */
  public ITotalLevel5 fetchEqual(LocalDate tradingDate, String level5ID) throws PosException;

  /**
   * Return a TotalLevel5 for the given handle and lock mode.
   * @param handle
   * @param currentRecord
   * @param exclusive
   * @return a TotalLevel5 or null if not found or locked
   * @throws PosException 
   */
  public ITotalLevel5 fetchRecord(int handle, ITotalLevel5 currentRecord, int exclusive) throws PosException;

  /**
   * Return a list of all of the TotalLevel5  records Warning - don't
   * use this unless you really mean it: it could be slow on a large
   * database.
   * @return an array of TotalLevel5
   * @throws PosException 
   */
  public ITotalLevel5[] fetchAll() throws PosException;

  /**
   * Open a set of all of the TotalLevel5  records Warning - don't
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
   * Return the next TotalLevel5 from the set opened with a fetchAll,
   * fetchOpen or fetchQuery.
   * @param handle
   * @return the next item TotalLevel5 or null if at end of set
   * @throws PosException 
   */
  public ITotalLevel5 fetchNext(int handle) throws PosException;

  /**
   * Close a TotalLevel5 query handle
   * @param handle
   * @throws PosException 
   */
  public void fetchClose(int handle) throws PosException;

  /**
   * Delete the TotalLevel5 from the database.
   * @param totalLevel5
   * @throws PosException 
   */
  public void delete(ITotalLevel5 totalLevel5) throws PosException;

  /**
   * Write a changed TotalLevel5 to the database.
   * @param totalLevel5
   * @throws PosException 
   */
  public void update(ITotalLevel5 totalLevel5) throws PosException;

  /**
   * Write a new TotalLevel5 to the database.
   * @param totalLevel5
   * @throws PosException 
   */
  public void insert(ITotalLevel5 totalLevel5) throws PosException;

  /**
   * Write a new or changed TotalLevel5 to the database.
   * @param totalLevel5
   * @throws PosException
   */
  public void post(ITotalLevel5 totalLevel5) throws PosException;
}
