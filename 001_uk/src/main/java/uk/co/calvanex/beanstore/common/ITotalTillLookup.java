/*
 * Declares the data-access contract for ITotalTill records. It offers a single-record fetch keyed
 * by trading date plus till number, a whole-table fetch, open/query, next and close calls linked
 * by int values, and delete, update, insert and post. Each of these except fetchEmpty declares
 * PosException.
 */
package uk.co.calvanex.beanstore.common;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.util.LocalDate;

/** Total till table lookup interface.
  */
public interface ITotalTillLookup extends ISupport, IFetchRecord
{
  // fetchEmpty method
  public ITotalTill fetchEmpty();

  // fetchEqual methods

  public ITotalTill fetchEqual(LocalDate tradingDate,
                               String tillNumber)
    throws PosException;

  // fetchRecord method
  public ITotalTill fetchRecord(int cid, ITotalTill record, int direction)
    throws PosException;

  // fetchAll methods
  public ITotalTill[] fetchAll()
    throws PosException;

  // fetchXXX methods
  public int fetchOpen(boolean scrollable)
    throws PosException;

  /**
   * Takes a filter string and, like fetchOpen, returns an int of the type that fetchNext and
   * fetchClose accept.
   */
  public int fetchQuery(String where)
    throws PosException;

  public int fetchQueryEx(String queryEx)
    throws PosException;

  /**
   * The int index has the type that the open and query calls return.
   */
  public ITotalTill fetchNext(int index)
    throws PosException;

  public void fetchClose(int index)
    throws PosException;

  // CRUD methods
  public void delete(ITotalTill object)
    throws PosException;

  public void update(ITotalTill object)
    throws PosException;

  public void insert(ITotalTill object)
    throws PosException;

  public void post(ITotalTill object)
    throws PosException;
}
