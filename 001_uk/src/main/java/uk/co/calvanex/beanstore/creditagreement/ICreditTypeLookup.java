/*
 * Declares the data-access contract for ICreditType records. Its single-record fetch is keyed by a
 * BigDecimal type id. It also declares a whole-table fetch, open/query, next and close calls
 * linked by int values, per-record delete, update, insert and post, and a deleteAll with no
 * argument.
 */
package uk.co.calvanex.beanstore.creditagreement;

import java.math.BigDecimal;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

/** CreditType lookup interface.
  */
public interface ICreditTypeLookup extends ISupport
{
  // fetchEmpty method
  public ICreditType fetchEmpty();

  // fetchEqual method
  public ICreditType fetchEqual(BigDecimal creditTypeId)
    throws PosException;

  // fetchRecord method
  public ICreditType fetchRecord(int cid,
                                 ICreditType record,
                                 int direction)
    throws PosException;

  // fetchAll method
  public ICreditType[] fetchAll()
    throws PosException;

  // fetchXXX methods
  public int fetchOpen(boolean scrollable)
    throws PosException;

  /**
   * Returns an int, the type that fetchNext and fetchClose accept as cid.
   */
  public int fetchQuery(String query)
    throws PosException;

  public int fetchQueryEx(String query)
    throws PosException;

  /**
   * cid has the type that the open and query calls return.
   */
  public ICreditType fetchNext(int cid)
    throws PosException;

  public void fetchClose(int cid)
    throws PosException;

  // CRUD methods
  public void delete(ICreditType object)
    throws PosException;

  public void update(ICreditType object)
    throws PosException;

  public void insert(ICreditType object)
    throws PosException;

  /**
   * post takes an ICreditType, as insert and update do.
   */
  public void post(ICreditType object)
    throws PosException;

    // deleteAll method
  public void deleteAll()
    throws PosException;
}
