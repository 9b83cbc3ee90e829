package uk.co.calvanex.beanstore.common;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.util.LocalDate;
import uk.co.calvanex.util.LocalTime;

/**
 * The lookup interface for SumTxnTiba object
 */
public interface ISumTxnTibaLookup extends uk.co.calvanex.system.iface.ISupport {

  /**
   * Return an empty SumTxnTiba
   * @return a fresh SumTxnTiba
   */
  public ISumTxnTiba fetchEmpty();

  /**
   * Return the SumTxnTiba that is equal to the key values
   * @param orguCode
   * @param suttDate
   * @param suttStartTime
   * @return a SumTxnTiba or null
   * @throws PosException 
   */
  public ISumTxnTiba fetchEqual(String orguCode, LocalDate suttDate, LocalTime suttStartTime) throws PosException;

  /**
   * Return a SumTxnTiba for the given handle and lock mode.
   * @param handle
   * @param currentRecord
   * @param exclusive
   * @return a SumTxnTiba or null if not found or locked
   * @throws PosException 
   */
  public ISumTxnTiba fetchRecord(int handle, ISumTxnTiba currentRecord, int exclusive) throws PosException;

  /**
   * Return a list of all of the SumTxnTiba  records Warning - don't
   * use this unless you really mean it: it could be slow on a large
   * database.
   * @return an array of SumTxnTiba
   * @throws PosException 
   */
  public ISumTxnTiba[] fetchAll() throws PosException;

  /**
   * Open a set of all of the SumTxnTiba  records Warning - don't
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
   * Return the next SumTxnTiba from the set opened with a fetchAll,
   * fetchOpen or fetchQuery.
   * @param handle
   * @return the next item SumTxnTiba or null if at end of set
   * @throws PosException 
   */
  public ISumTxnTiba fetchNext(int handle) throws PosException;

  /**
   * Close a SumTxnTiba query handle
   * @param handle
   * @throws PosException 
   */
  public void fetchClose(int handle) throws PosException;

  /**
   * Delete the SumTxnTiba from the database.
   * @param sumTxnTiba
   * @throws PosException 
   */
  public void delete(ISumTxnTiba sumTxnTiba) throws PosException;

  /**
   * Write a changed SumTxnTiba to the database.
   * @param sumTxnTiba
   * @throws PosException 
   */
  public void update(ISumTxnTiba sumTxnTiba) throws PosException;

  /**
   * Write a new SumTxnTiba to the database.
   * @param sumTxnTiba
   * @throws PosException 
   */
  public void insert(ISumTxnTiba sumTxnTiba) throws PosException;

  /**
   * Write a new or changed SumTxnTiba to the database.
   * @param sumTxnTiba
   * @throws PosException
   */
  public void post(ISumTxnTiba sumTxnTiba) throws PosException;
}
