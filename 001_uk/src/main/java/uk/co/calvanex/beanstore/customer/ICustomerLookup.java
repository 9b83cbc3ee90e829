/*
 * Declares the full read and write contract for ICustomer records: a single fetch by customer ID,
 * bulk fetches, step-by-step iteration and the four write operations delete, update, insert and
 * post. The int returned by fetchOpen or by the string forms of fetchQuery has the same type as
 * the cursor argument that fetchNext and fetchClose take.
 */
package uk.co.calvanex.beanstore.customer;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.system.query.QQuery;

public interface ICustomerLookup extends ISupport, IFetchRecord {

    public ICustomer fetchEmpty();

    public ICustomer fetchEqual(String customerID) throws PosException;

    public ICustomer fetchRecord(int fetchType, ICustomer data,
        int offset) throws PosException;

    public ICustomer[] fetchAll() throws PosException;

    public int fetchOpen(boolean localFirst) throws PosException;

    /**
     * This QQuery overload throws VException, while every other throwing member here declares
     * PosException.
     */
    public ICustomer[] fetchQuery(QQuery qQuery) throws VException;

    public int fetchQuery(String query) throws PosException;

    public int fetchQueryEx(String query) throws PosException;

    public ICustomer fetchNext(int cursor) throws PosException;

    public void fetchClose(int cursor) throws PosException;

    public void delete(ICustomer data) throws PosException;

    public void update(ICustomer data) throws PosException;

    public void insert(ICustomer data) throws PosException;

    public void post(ICustomer data) throws PosException;
}
