/*
 * Declares the data-access contract for ICreditProvider records. Its single-record fetch is keyed
 * by a BigDecimal provider id. It also declares a whole-table fetch, open/query, next and close
 * calls linked by int values, per-record delete, update, insert and post, and a deleteAll with no
 * argument.
 */
package uk.co.calvanex.beanstore.creditagreement;

import java.math.BigDecimal;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

/** CreditProvider lookup interface.
  */
public interface ICreditProviderLookup extends ISupport
{
  // fetchEmpty method
  public ICreditProvider fetchEmpty();

  // fetchEqual method
  public ICreditProvider fetchEqual(BigDecimal creditProviderId)
    throws PosException;

  // fetchRecord method
  public ICreditProvider fetchRecord(int cid,
                                     ICreditProvider record,
                                     int direction)
    throws PosException;

  // fetchAll method
  public ICreditProvider[] fetchAll()
    throws PosException;

  // fetchXXX methods
  public int fetchOpen(boolean scrollable)
    throws PosException;

  /**
   * Returns an int of the type that fetchNext and fetchClose take as cid.
   */
  public int fetchQuery(String query)
    throws PosException;

  public int fetchQueryEx(String query)
    throws PosException;

  /**
   * cid has the type that fetchOpen, fetchQuery and fetchQueryEx return.
   */
  public ICreditProvider fetchNext(int cid)
    throws PosException;

  public void fetchClose(int cid)
    throws PosException;

  // CRUD methods
  public void delete(ICreditProvider object)
    throws PosException;

  public void update(ICreditProvider object)
    throws PosException;

  public void insert(ICreditProvider object)
    throws PosException;

  /**
   * post takes the same ICreditProvider argument as insert and update, unlike the argument-free
   * deleteAll below.
   */
  public void post(ICreditProvider object)
    throws PosException;

    // deleteAll method
  public void deleteAll()
    throws PosException;
}
