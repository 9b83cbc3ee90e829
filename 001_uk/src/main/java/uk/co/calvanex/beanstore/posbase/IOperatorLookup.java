package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.system.query.QCondition;
import uk.co.calvanex.system.query.QQuery;

/**
 * A lookup for IOperator records keyed by operator code.
 */
public interface IOperatorLookup extends ISupport
{
  
  /**
   * get an empty operator object.
   */

  IOperator fetchEmpty();

  /**
   * returns the operator object for given key.
   * @param operatorCode    the employee code
   * @return   the operator object for key provided
   * @throws PosException
   */
  IOperator fetchEqual(String operatorCode) throws PosException;

  /**
   * returns operator object for given keys.
   * @param key
   * @return  the operator object for key
   * @throws PosException
   */
  IOperator fetchRecord(int cursor, IOperator key, int options) throws PosException;

  /**
   * get all operator objects.
   * @return   array of all operator objects in index order.
   * @throws PosException
   */
  IOperator[] fetchAll() throws PosException;    

  /**
   * The QQuery and QCondition overloads return records and throw VException, unlike the cursor
   * methods, which throw PosException.
   */
  IOperator[] fetchQuery(QQuery query) throws VException;
  
  IOperator[] fetchCondition(QCondition cond) throws VException;    

  int fetchOpen(boolean forUpdate) throws PosException;

  /**
   * Returns an int cursor, as fetchOpen and fetchQueryEx do, for fetchNext and fetchRecord; pass
   * it to fetchClose when done.
   */
  int fetchQuery(String rangeVarName) throws PosException;

  int fetchQueryEx(String queryText) throws PosException;

  IOperator fetchNext(int cursor) throws PosException;

  void fetchClose(int cursor) throws PosException;
 
  void delete(IOperator operator) throws PosException;
  
  void update(IOperator operator) throws PosException;  
  
  /**
   * These update and insert overloads take the active flag as an argument separate from the
   * operator.
   */
  void update(IOperator operator, boolean active) throws PosException;

  void insert(IOperator operator) throws PosException;
  
  void insert(IOperator operator, boolean active) throws PosException;
  
  void post(IOperator operator) throws PosException;
  
  void deleteAll() throws PosException;
}
