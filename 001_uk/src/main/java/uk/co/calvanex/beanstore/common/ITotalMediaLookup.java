package uk.co.calvanex.beanstore.common;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.util.LocalDate;

/**
 * The lookup interface for TotalMedia object
 */
public interface ITotalMediaLookup extends uk.co.calvanex.system.iface.ISupport,
	uk.co.calvanex.system.iface.IFetchRecord {

  /**
   * Return an empty TotalMedia
   * @return a fresh TotalMedia
   */
  public ITotalMedia fetchEmpty();

  /**
   * Return the TotalMedia that is equal to the key values
   * @param tradingDate
   * @param mediaType
   * @param mediaNumber
   * @return a TotalMedia or null
   * @throws PosException 
   */
  public ITotalMedia fetchEqual(LocalDate tradingDate, short mediaType, short mediaNumber) throws PosException;

  /**
   * Return a TotalMedia for the given handle and lock mode.
   * @param handle
   * @param currentRecord
   * @param exclusive
   * @return a TotalMedia or null if not found or locked
   * @throws PosException 
   */
  public ITotalMedia fetchRecord(int handle, ITotalMedia currentRecord, int exclusive) throws PosException;

  /**
   * Return a list of all of the TotalMedia  records Warning - don't
   * use this unless you really mean it: it could be slow on a large
   * database.
   * @return an array of TotalMedia
   * @throws PosException 
   */
  public ITotalMedia[] fetchAll() throws PosException;

  /**
   * Open a set of all of the TotalMedia  records Warning - don't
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
   * Return the next TotalMedia from the set opened with a fetchAll,
   * fetchOpen or fetchQuery.
   * @param handle
   * @return the next item TotalMedia or null if at end of set
   * @throws PosException 
   */
  public ITotalMedia fetchNext(int handle) throws PosException;

  /**
   * Close a TotalMedia query handle
   * @param handle
   * @throws PosException 
   */
  public void fetchClose(int handle) throws PosException;

  /**
   * Delete the TotalMedia from the database.
   * @param totalMedia
   * @throws PosException 
   */
  public void delete(ITotalMedia totalMedia) throws PosException;

  /**
   * Write a changed TotalMedia to the database.
   * @param totalMedia
   * @throws PosException 
   */
  public void update(ITotalMedia totalMedia) throws PosException;

  /**
   * Write a new TotalMedia to the database.
   * @param totalMedia
   * @throws PosException 
   */
  public void insert(ITotalMedia totalMedia) throws PosException;

  /**
   * Write a new or changed TotalMedia to the database.
   * @param totalMedia
   * @throws PosException
   */
  public void post(ITotalMedia totalMedia) throws PosException;
}
