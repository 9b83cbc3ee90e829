/*
 * Declares the data-access contract for ISessionReconciliation records. Its single-record fetch is
 * keyed by one int session id. It extends only ISupport and not IFetchRecord, unlike the total
 * operator and total till lookups. Besides this, it declares a whole-table fetch, open/query, next
 * and close calls, and delete, update, insert and post.
 */
package uk.co.calvanex.beanstore.cos.iface;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

/** SessionReconciliation lookup interface. */
public interface ISessionReconciliationLookup
  extends ISupport
{
  // fetchEmpty method
  public ISessionReconciliation fetchEmpty();

  // fetchEqual method
  public ISessionReconciliation fetchEqual(int sessionId)
    throws PosException;

  // fetchRecord method
  public ISessionReconciliation fetchRecord(int cid,
                                            ISessionReconciliation record,
                                            int direction)
    throws PosException;

  // fetchAll method
  public ISessionReconciliation[] fetchAll()
    throws PosException;

  // fetchXXX methods
  public int fetchOpen(boolean scrollable)
    throws PosException;

  /**
   * Returns an int, the same type that fetchNext and fetchClose take as cid.
   */
  public int fetchQuery(String query)
    throws PosException;

  public int fetchQueryEx(String query)
    throws PosException;

  /**
   * cid has the type that fetchOpen, fetchQuery and fetchQueryEx return.
   */
  public ISessionReconciliation fetchNext(int cid)
    throws PosException;

  public void fetchClose(int cid)
    throws PosException;

  // CRUD methods
  public void delete(ISessionReconciliation object)
    throws PosException;

  public void update(ISessionReconciliation object)
    throws PosException;

  public void insert(ISessionReconciliation object)
    throws PosException;

  /**
   * Every CRUD method here takes the record itself and declares PosException.
   */
  public void post(ISessionReconciliation object)
    throws PosException;
}
