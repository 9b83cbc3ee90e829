/*
 * Declares data access for ICompany records keyed by company code: an empty record, a keyed fetch,
 * a full array, and cursor-style reads whose int result feeds fetchRecord, fetchNext and
 * fetchClose. Writes are delete, update, insert and post, and deleteAll removes every record
 * through the same PosException-throwing contract.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

public interface ICompanyLookup extends ISupport {

    ICompany fetchEmpty();

    ICompany fetchEqual(String _companyCode) throws PosException;

    ICompany fetchRecord(int _fetchId, ICompany _data, int _lockMode) throws PosException;

    ICompany[] fetchAll() throws PosException;

    int fetchOpen(boolean _forward) throws PosException;

    int fetchQuery(String _query) throws PosException;

    int fetchQueryEx(String _query) throws PosException;

    ICompany fetchNext(int _fetchId) throws PosException;

    void fetchClose(int _fetchId) throws PosException;

    void delete(ICompany _data) throws PosException;

    void update(ICompany _data) throws PosException;

    void insert(ICompany _data) throws PosException;

    void post(ICompany _data) throws PosException;

    void deleteAll() throws PosException;

}
