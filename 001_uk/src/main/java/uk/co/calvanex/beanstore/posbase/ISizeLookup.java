/*
 * Declares data access for size records found by size code. It offers an empty-record factory,
 * equality and mode/option fetches, and a full array fetch. It also has an int-handle cursor,
 * opened by fetchOpen or a query and read with fetchNext until fetchClose, plus four single-record
 * write calls.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

public interface ISizeLookup extends ISupport {

  ISize fetchEmpty();

  ISize fetchEqual(String sizeCode) throws PosException;

  ISize fetchRecord(int mode, ISize record, int option) throws PosException;

  ISize[] fetchAll() throws PosException;

  int fetchOpen(boolean flag) throws PosException;

  int fetchQuery(String query) throws PosException;

  int fetchQueryEx(String query) throws PosException;

  ISize fetchNext(int handle) throws PosException;

  void fetchClose(int handle) throws PosException;

  void delete(ISize record) throws PosException;

  void update(ISize record) throws PosException;

  void insert(ISize record) throws PosException;

  void post(ISize record) throws PosException;

}
