package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.system.query.QCondition;
import uk.co.calvanex.system.query.QQuery;

/**
 * Lookup interface for IMediaInfo
 */

public interface IMediaInfoLookup extends ISupport, IFetchRecord
{
  
  /**
   * get an empty Value Information and Processing object.
   */

  IMediaInfo fetchEmpty();

  /**
   * returns the Value Information and Processing for given keys.
   * @param mediaType
   * @param mediaNumber
   * @return  the MediaInfo for the key provided.
   * @throws VException
   */
  IMediaInfo fetchEqual(IMediaType mediaType, short mediaNumber) throws VException;

  /**
   * Lookup Value Information and Processing by MedıaType
   * @param mediaType the Value Type
   * @throws VException
   */
  IMediaInfo[] fetchByMediaType(IMediaType mediaType) throws VException;

  /**
   * Every method in this lookup throws VException, where IMediaTypeLookup and IOperatorLookup
   * throw PosException.
   */
  IMediaInfo fetchRecord(int cursor, IMediaInfo key, int options) throws VException;

  /**
   * get Value Information and Processing object using fetchAll dataservice method.
   * @return  array of all MediaInfo object in index order.
   * @throws VException
   */
  IMediaInfo[] fetchAll() throws VException;    

  /**
   * There are two fetchQuery overloads: this one takes a QQuery and returns records, and the
   * String one returns a cursor.
   */
  IMediaInfo[] fetchQuery(QQuery queryString) throws VException;

  IMediaInfo[] fetchCondition(QCondition condition) throws VException;


  /**
   * fetchOpen, fetchQuery(String) and fetchQueryEx return an int cursor for fetchNext and
   * fetchRecord; pass it to fetchClose when done.
   */
  int fetchOpen(boolean forUpdate) throws VException;

  int fetchQuery(String queryString) throws VException;

  int fetchQueryEx(String queryString) throws VException;

  IMediaInfo fetchNext(int cursor) throws VException;

  void fetchClose(int cursor) throws VException;

  void delete(IMediaInfo mediaInfo) throws VException;

  void update(IMediaInfo mediaInfo) throws VException;

  void insert(IMediaInfo mediaInfo) throws VException;

  void post(IMediaInfo mediaInfo) throws VException;

  /**
   * Takes no key, so it cannot be narrowed to one record; delete removes a single one.
   */
  void deleteAll() throws VException;

}
