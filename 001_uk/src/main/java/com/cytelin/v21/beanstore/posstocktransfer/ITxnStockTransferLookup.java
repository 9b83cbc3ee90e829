/*
 * Reads and writes stock-transfer records in two styles. Array-returning fetches cover all
 * records, a QQuery or a QCondition. The other style returns an int from fetchOpen,
 * fetchQuery(String) or fetchQueryEx, and that int is passed as remNum to fetchNext and
 * fetchClose.
 */
package com.cytelin.v21.beanstore.posstocktransfer;

import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.system.query.QCondition;
import uk.co.calvanex.system.query.QQuery;

/** Interface ITxnStockTransferLookup. */
public interface ITxnStockTransferLookup
    extends ISupport
{

  /** Interface Methods. */
  public ITxnStockTransfer fetchEmpty();

  /**
   * The four key fields come in the order company, store, till, then transaction number, the same
   * order as the accessors on ITxnStockTransfer.
   */
  public ITxnStockTransfer fetchEqual(
          String companyCode,
          String storeCode,
          String tillNumber,
          int transactionNumber
  )
          throws VException;

  public ITxnStockTransfer fetchRecord( int itemNum,
                             ITxnStockTransfer record,
                             int options ) throws VException;

  public ITxnStockTransfer[] fetchAll() throws VException;

  public ITxnStockTransfer[] fetchQuery( QQuery query ) throws VException;

  public ITxnStockTransfer[] fetchCondition( QCondition condition ) throws VException;

  public int fetchOpen( boolean readOnly ) throws VException;

  /**
   * Unlike the QQuery overload above, this String form returns an int rather than records, so the
   * two calls are not interchangeable.
   */
  public int fetchQuery( String query ) throws VException;

  public int fetchQueryEx( String condition ) throws VException;

  public ITxnStockTransfer fetchNext( int remNum ) throws VException;

  /**
   * Takes the int handed out by the open or query calls, so each such call should be paired with
   * fetchClose.
   */
  public void fetchClose( int remNum ) throws VException;

  public void delete( ITxnStockTransfer record ) throws VException;

  public void update( ITxnStockTransfer record ) throws VException;

  public void insert( ITxnStockTransfer record ) throws VException;

  public void post( ITxnStockTransfer record ) throws VException;

  public void deleteAll() throws VException;
}
