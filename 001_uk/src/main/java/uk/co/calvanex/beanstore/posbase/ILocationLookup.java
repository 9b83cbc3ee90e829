/*
 * Declares data access for ILocation records: single fetches by key, whole-table and query fetches
 * that return arrays, a cursor protocol, and delete, update, insert and post writes. fetchOpen,
 * fetchQuery and fetchQueryEx return an int cursor that fetchNext reads and fetchClose releases,
 * so each opened cursor is paired with a fetchClose.
 */
package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.system.query.QQuery;

/**
 * Lookup interface for ILocation
 */

public interface ILocationLookup extends ISupport
{
  /**
   * This constant is an int, while the Valc ids on ILocation are BigDecimal, so comparing them
   * needs a conversion.
   */
  int VALC_LOCATION_PHARMACY = 109;
  ILocation fetchEmpty();
  
  ILocation fetchEqual(BigDecimal locationID) throws PosException;
  
  ILocation fetchRecord(int cursor, ILocation key, int options) throws PosException; 

  /**
  * get all Location records.
  * @return   array of all Location object in index order.
  * @throws PosException
  */
  ILocation[] fetchAll() throws PosException;

  /**
   * Unlike the other methods here, this overload throws VException rather than PosException.
   */
  ILocation[] fetchQuery(QQuery query) throws VException;
  
  int fetchOpen(boolean forUpdate) throws PosException;
    
  int fetchQuery(String varName) throws PosException;

  int fetchQueryEx(String queryString) throws PosException;

  ILocation fetchNext(int cursor) throws PosException;

  void fetchClose(int cursor) throws PosException;
 
  void delete(ILocation location) throws PosException;
  
  void update(ILocation location) throws PosException;
  
  void insert(ILocation location) throws PosException;
  
  void post(ILocation location) throws PosException;

}
