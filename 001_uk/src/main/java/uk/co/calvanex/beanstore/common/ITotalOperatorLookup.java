/*
 * Declares the data-access contract for ITotalOperator records. It offers a single-record fetch
 * keyed by trading date plus operator code, a fetch of the whole table, open/query, next and close
 * calls linked by int values, and delete, update, insert and post. Every fetch declared here
 * except fetchEmpty can throw PosException.
 */
package uk.co.calvanex.beanstore.common;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.util.LocalDate;

/** Total operator table lookup interface.
  */
public interface ITotalOperatorLookup extends ISupport, IFetchRecord
{
  // fetchEmpty method
  public ITotalOperator fetchEmpty();

  // fetchEqual methods

  public ITotalOperator fetchEqual(LocalDate tradingDate,
                                     String operatorCode)
    throws PosException;

  // fetchRecord method
  public ITotalOperator fetchRecord(int cid, ITotalOperator record, int direction)
    throws PosException;

  // fetchAll methods
  public ITotalOperator[] fetchAll()
    throws PosException;

  // fetchXXX methods
  public int fetchOpen(boolean scrollable)
    throws PosException;

  /**
   * Takes a filter string and returns an int, which is the type that fetchNext and fetchClose
   * accept.
   */
  public int fetchQuery(String where)
    throws PosException;

  public int fetchQueryEx(String queryEx)
    throws PosException;

  /**
   * Takes an int of the kind that fetchOpen, fetchQuery and fetchQueryEx return.
   */
  public ITotalOperator fetchNext(int index)
    throws PosException;

  public void fetchClose(int index)
    throws PosException;

  // CRUD methods
  public void delete(ITotalOperator object)
    throws PosException;

  public void update(ITotalOperator object)
    throws PosException;

  public void insert(ITotalOperator object)
    throws PosException;

  /**
   * post takes the same ITotalOperator argument as insert and update.
   */
  public void post(ITotalOperator object)
    throws PosException;
}
