/*
 * Declares data access for ITimeRestriction records keyed by a BigDecimal id. It offers fetches of
 * the whole table, QQuery and QCondition array fetches, cursor reads and single-record writes.
 * Every method except fetchEmpty throws VException.
 */
package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.system.query.QCondition;
import uk.co.calvanex.system.query.QQuery;

public interface ITimeRestrictionLookup extends ISupport, IFetchRecord {

  public ITimeRestriction fetchEmpty();
  /**
   * fetchEqual returns one record for an id, while fetchById returns an array for the same
   * BigDecimal argument.
   */
  public ITimeRestriction fetchEqual(BigDecimal id) throws VException;
  public ITimeRestriction [] fetchById(BigDecimal id) throws VException;
  /**
   * This typed fetchRecord sits beside IFetchRecord, which this interface also extends.
   */
  public ITimeRestriction fetchRecord(int liQuery, ITimeRestriction rec, int iRecord) throws VException;
  public ITimeRestriction [ ] fetchAll() throws VException;
  public int fetchOpen(boolean bForUpdate) throws VException;
  public int fetchQuery(String sQuery) throws VException;
  public int fetchQueryEx(String sQuery) throws VException;
  
  public ITimeRestriction[] fetchQuery(QQuery query) throws VException;
  public ITimeRestriction [ ] fetchCondition(QCondition query) throws VException;
  public ITimeRestriction fetchNext(int liQuery) throws VException;
  public void fetchClose(int liQuery) throws VException;
  public void delete(ITimeRestriction rec) throws VException;
  public void update(ITimeRestriction rec) throws VException;
  public void insert(ITimeRestriction rec) throws VException;
  public void post(ITimeRestriction rec) throws VException;
  public void deleteAll() throws VException;

}// interface
