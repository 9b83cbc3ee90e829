package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.system.query.QQuery;

/**
 * Lookup interface for IPlu
 */
public interface IPluLookup extends ISupport
{
  
  /**
   * get an empty sales promotion object.
   */
  IPlu fetchEmpty();

  /**
   * returns the sales promotion object for given key.
   * @param itemNumber    the Plu Number.
   * @return   the sales promotion object for key provided.
   * @throws PosException
   */
  IPlu fetchEqual(String itemNumber) throws PosException ;

  /**
   * returns plu object for given keys.
   * @param key
   * @return  the plu object for key
   * @throws PosException
   */
  IPlu fetchRecord(int cursor, IPlu key, int options) throws PosException;

    /**
     * get all plu objects.
     * @return   array of all plu objects in index order.
     * @throws PosException
     */
  IPlu[] fetchAll() throws PosException ;

    /**
     * Get all lookup product object using fetchQuery dataservice method.
     * @param query
     * @return  array of all valid Product objects for key in index order.
     * @throws VException
     */

  IPlu[] fetchQuery(QQuery query) throws VException;
  
  /**
   * The flag is named idx here; this returns an int cursor for fetchNext and fetchRecord that
   * fetchClose ends.
   */
  int fetchOpen(boolean idx) throws PosException;

  /**
   * This String overload returns a cursor, while the QQuery overload returns records and throws
   * VException.
   */
  int fetchQuery(String rangeVarName) throws PosException;

  int fetchQueryEx(String queryText) throws PosException;

  IPlu fetchNext(int cursor) throws PosException;

  void fetchClose(int cursor) throws PosException;

  /**
   * The parameter is named operator but takes an IPlu record.
   */
  void delete(IPlu operator) throws PosException;
  
  void update(IPlu operator) throws PosException;  
  
  void insert(IPlu operator) throws PosException;

  void post(IPlu operator) throws PosException;
  
  /**
   * Takes no key, unlike delete, which removes one record.
   */
  void deleteAll() throws PosException;
  
}
