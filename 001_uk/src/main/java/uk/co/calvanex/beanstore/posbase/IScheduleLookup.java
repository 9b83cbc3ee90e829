/*
 * Declares data access for schedule records. Single records come by id or by a mode and option
 * pair, and fetchAll returns them all as an array. There is also a cursor style: fetchOpen or a
 * query call returns an int handle, which is then passed to fetchNext and finally to fetchClose.
 * Writes go through delete, update, insert and post.
 */
package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

public interface IScheduleLookup extends ISupport {

  /**
   * fetchEmpty declares no checked exception, unlike every other method here, so callers need no
   * try block for it.
   */
  ISchedule fetchEmpty();

  ISchedule fetchEqual(BigDecimal id) throws PosException;

  ISchedule fetchRecord(int mode, ISchedule record, int option) throws PosException;

  ISchedule[] fetchAll() throws PosException;

  int fetchOpen(boolean flag) throws PosException;

  int fetchQuery(String query) throws PosException;

  int fetchQueryEx(String query) throws PosException;

  ISchedule fetchNext(int handle) throws PosException;

  void fetchClose(int handle) throws PosException;

  void delete(ISchedule record) throws PosException;

  void update(ISchedule record) throws PosException;

  void insert(ISchedule record) throws PosException;

  void post(ISchedule record) throws PosException;

}
