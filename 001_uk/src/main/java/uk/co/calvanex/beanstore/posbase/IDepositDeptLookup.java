/*
 * Declares data access for IDepositDept records keyed by code: an empty record, a keyed fetch, a
 * full array, and cursor-style reads whose int result feeds fetchRecord, fetchNext and fetchClose.
 * Writes are delete, update, insert, post and deleteAll, all throwing PosException.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

public interface IDepositDeptLookup extends ISupport {

    IDepositDept fetchEmpty();

    IDepositDept fetchEqual(String _code) throws PosException;

    IDepositDept fetchRecord(int _fetchId, IDepositDept _data, int _lockMode) throws PosException;

    IDepositDept[] fetchAll() throws PosException;

    int fetchOpen(boolean _forward) throws PosException;

    int fetchQuery(String _query) throws PosException;

    int fetchQueryEx(String _query) throws PosException;

    IDepositDept fetchNext(int _fetchId) throws PosException;

    void fetchClose(int _fetchId) throws PosException;

    void delete(IDepositDept _data) throws PosException;

    void update(IDepositDept _data) throws PosException;

    void insert(IDepositDept _data) throws PosException;

    void post(IDepositDept _data) throws PosException;

    void deleteAll() throws PosException;

}
