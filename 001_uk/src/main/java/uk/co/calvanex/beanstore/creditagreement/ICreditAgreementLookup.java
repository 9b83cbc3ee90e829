/*
 * Declares the data-access contract for ICreditAgreement records. Its single-record fetch uses a
 * four-part key: store code, till number, transaction number and detail number. It also declares a
 * whole-table fetch, open/query, next and close calls linked by int values, delete, update, insert
 * and post, and a deleteAll that takes no argument.
 */
package uk.co.calvanex.beanstore.creditagreement;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

/** CreditAgreement lookup interface.
  */
public interface ICreditAgreementLookup extends ISupport
{
  // fetchEmpty method
  public ICreditAgreement fetchEmpty();

  // fetchEqual method
  public ICreditAgreement fetchEqual(String storeCode,
                                     String tillNumber,
                                     int transactionNumber,
                                     short detailNumber)
    throws PosException;

  // fetchRecord method
  public ICreditAgreement fetchRecord(int cid,
                                      ICreditAgreement record,
                                      int direction)
    throws PosException;

  // fetchAll method
  public ICreditAgreement[] fetchAll()
    throws PosException;

  // fetchXXX methods
  public int fetchOpen(boolean scrollable)
    throws PosException;

  /**
   * Returns an int of the type that fetchNext and fetchClose accept as cid.
   */
  public int fetchQuery(String query)
    throws PosException;

  public int fetchQueryEx(String query)
    throws PosException;

  /**
   * cid has the type that the open and query calls return.
   */
  public ICreditAgreement fetchNext(int cid)
    throws PosException;

  public void fetchClose(int cid)
    throws PosException;

  // CRUD methods
  public void delete(ICreditAgreement object)
    throws PosException;

  public void update(ICreditAgreement object)
    throws PosException;

  public void insert(ICreditAgreement object)
    throws PosException;

  /**
   * post takes an ICreditAgreement, as insert and update do, while the deleteAll below takes no
   * record or filter.
   */
  public void post(ICreditAgreement object)
    throws PosException;

  // deleteAll method
  public void deleteAll()
    throws PosException;
}
