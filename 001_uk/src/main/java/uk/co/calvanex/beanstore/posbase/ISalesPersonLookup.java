/*
 * Declares data access for ISalesPerson records keyed by a code string, extending IFetchRecord as
 * well as ISupport. Every method except fetchEmpty throws PosException. The int from fetchOpen,
 * fetchQuery or fetchQueryEx has the handle type that fetchNext and fetchClose take.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;

public abstract interface ISalesPersonLookup extends ISupport, IFetchRecord {
abstract public ISalesPerson fetchEmpty();
/**
 * The code string here corresponds to the getCode property of ISalesPerson, not to
 * getEmployeeCode.
 */
abstract public ISalesPerson fetchEqual(String code) throws PosException;
abstract public ISalesPerson fetchRecord(int index, ISalesPerson salesPerson, int column) throws PosException;
abstract public ISalesPerson[] fetchAll() throws PosException;
abstract public int fetchOpen(boolean forUpdate) throws PosException;
abstract public int fetchQuery(String source) throws PosException;
abstract public int fetchQueryEx(String metaSql) throws PosException;
abstract public ISalesPerson fetchNext(int handle) throws PosException;
abstract public void fetchClose(int handle) throws PosException;
abstract public void delete(ISalesPerson salesPerson) throws PosException;
abstract public void update(ISalesPerson salesPerson) throws PosException;
abstract public void insert(ISalesPerson salesPerson) throws PosException;
abstract public void post(ISalesPerson salesPerson) throws PosException;
abstract public void deleteAll() throws PosException;

}
