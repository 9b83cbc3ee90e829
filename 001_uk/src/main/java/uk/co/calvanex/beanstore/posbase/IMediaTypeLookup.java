package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

/**
 * Lookup interface for IMediaType
 */

public interface IMediaTypeLookup extends ISupport
{
  /**
   * get an empty IMediaType object.
   */

  IMediaType fetchEmpty();

  /**
   * returns the IMediaType object for given key.
   * @param mediaType the key to the IMediaType object
   * @return   the IMediaType object    with key or null
   * @throws PosException
   */
  IMediaType fetchEqual(short mediaType) throws PosException;

  /**
   * returns IMediaType object for given keys.
   * @param mediaType
   * @return  the IMediaType object for key or null
   * @throws PosException
   */
  IMediaType fetchRecord(int cursor, IMediaType mediaType, int options) throws PosException;

  /**
   * get all IMediaType objects.
   * @return   array of all valid IMediaType objects in index order.
   * @throws PosException
   */
  IMediaType[] fetchAll() throws PosException;

  /**
   * The boolean is named direction here, while the other lookups name it forUpdate; the int
   * returned is a cursor for fetchNext and fetchRecord.
   */
  int fetchOpen(boolean direction) throws PosException;

  int fetchQuery(String queryString) throws PosException;

  int fetchQueryEx(String queryString) throws PosException;

  IMediaType fetchNext(int cursor) throws PosException;

  void fetchClose(int cursor) throws PosException;

  /**
   * Write methods take the whole IMediaType, whose getMediaType is the key.
   */
  void delete(IMediaType mediaTypeInfo) throws PosException;

  void update(IMediaType mediaTypeInfo) throws PosException;

  void insert(IMediaType mediaTypeInfo) throws PosException;

  void post(IMediaType mediaTypeInfo) throws PosException;

}
