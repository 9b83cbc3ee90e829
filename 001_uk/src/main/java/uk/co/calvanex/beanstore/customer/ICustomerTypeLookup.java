/*
 * Declares lookup and maintenance operations for ICustomerType records, whose codes ICustomerType
 * defines as R and B. Records can be fetched one at a time, as arrays by type code, by query or by
 * condition, or in turn through the int from fetchOpen or the string forms of fetchQuery, which
 * fetchNext and fetchClose take as a cursor. Every throwing member declares VException. Besides
 * delete, update, insert and post for single records, deleteAll takes no argument.
 */
package uk.co.calvanex.beanstore.customer;

import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.system.query.QCondition;
import uk.co.calvanex.system.query.QQuery;

public interface ICustomerTypeLookup extends ISupport, IFetchRecord {

    public ICustomerType fetchEmpty();

    public ICustomerType fetchEqual(String customerType) throws VException;

    /**
     * Returns an array rather than the single record that fetchEqual gives for the same argument.
     */
    public ICustomerType[] fetchByCustomerType(String customerType)
            throws VException;

    public ICustomerType fetchRecord(int fetchType, ICustomerType data,
        int offset) throws VException;

    public ICustomerType[] fetchAll() throws VException;

    public ICustomerType[] fetchQuery(QQuery qQuery) throws VException;

    public ICustomerType[] fetchCondition(QCondition qCondition)
            throws VException;

    public int fetchOpen(boolean localFirst) throws VException;

    public int fetchQuery(String query) throws VException;

    public int fetchQueryEx(String query) throws VException;

    public ICustomerType fetchNext(int cursor) throws VException;

    public void fetchClose(int cursor) throws VException;

    public void delete(ICustomerType data) throws VException;

    public void update(ICustomerType data) throws VException;

    public void insert(ICustomerType data) throws VException;

    public void post(ICustomerType data) throws VException;

    public void deleteAll() throws VException;
}
