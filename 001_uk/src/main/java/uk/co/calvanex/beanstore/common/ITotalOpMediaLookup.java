package uk.co.calvanex.beanstore.common;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.util.LocalDate;

/**
 * The lookup interface for TotalOpMedia object
 */
public interface ITotalOpMediaLookup extends uk.co.calvanex.system.iface.ISupport,
	uk.co.calvanex.system.iface.IFetchRecord {

  /**
   * Return an empty TotalOpMedia
   * @return a fresh TotalOpMedia
   */
  public ITotalOpMedia fetchEmpty();

  /**
   * Return the TotalOpMedia that is equal to the key values
   * @param tradingDate
   * @param mediaType
   * @param mediaNumber
   * @return a TotalOpMedia or null
   * @throws PosException 
   */
  public ITotalOpMedia fetchEqual(LocalDate tradingDate, short mediaType, short mediaNumber) throws PosException;

  /**
   * Return a TotalOpMedia for the given handle and lock mode.
   * @param handle
   * @param currentRecord
   * @param exclusive
   * @return a TotalOpMedia or null if not found or locked
   * @throws PosException 
   */
  public ITotalOpMedia fetchRecord(int handle, ITotalOpMedia currentRecord, int exclusive) throws PosException;

  /**
   * Return a list of all of the TotalOpMedia  records Warning - don't
   * use this unless you really mean it: it could be slow on a large
   * database.
   * @return an array of TotalOpMedia
   * @throws PosException 
   */
  public ITotalOpMedia[] fetchAll() throws PosException;

  /**
   * Open a set of all of the TotalOpMedia  records Warning - don't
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
   * Return the next TotalOpMedia from the set opened with a fetchAll,
   * fetchOpen or fetchQuery.
   * @param handle
   * @return the next item TotalOpMedia or null if at end of set
   * @throws PosException 
   */
  public ITotalOpMedia fetchNext(int handle) throws PosException;

  /**
   * Close a TotalOpMedia query handle
   * @param handle
   * @throws PosException 
   */
  public void fetchClose(int handle) throws PosException;

  /**
   * Delete the TotalOpMedia from the database.
   * @param totalOpMedia
   * @throws PosException 
   */
  public void delete(ITotalOpMedia totalOpMedia) throws PosException;

  /**
   * Write a changed TotalOpMedia to the database.
   * @param totalOpMedia
   * @throws PosException 
   */
  public void update(ITotalOpMedia totalOpMedia) throws PosException;

  /**
   * Write a new TotalOpMedia to the database.
   * @param totalOpMedia
   * @throws PosException 
   */
  public void insert(ITotalOpMedia totalOpMedia) throws PosException;

  /**
   * Write a new or changed TotalOpMedia to the database.
   * @param totalOpMedia
   * @throws PosException
   */
  public void post(ITotalOpMedia totalOpMedia) throws PosException;
}
