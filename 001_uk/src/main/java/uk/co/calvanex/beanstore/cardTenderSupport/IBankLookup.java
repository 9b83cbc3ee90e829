/*
 * Declares the data access contract for IBank records: single and array fetches, a handle-based
 * cursor and the write operations. Every member except fetchEmpty declares PosException, and the
 * only query fetches take a String.
 */
package uk.co.calvanex.beanstore.cardTenderSupport;

import java.math.BigDecimal;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

/**
 * interface to the Bank Lookup methods
 */

public interface IBankLookup extends ISupport
{
    public abstract IBank fetchEmpty();

    /**
     * The BigDecimal key has the same type as IBank.getId.
     */
    public abstract IBank fetchEqual(BigDecimal id) throws PosException;

    public abstract IBank fetchRecord(int position, IBank bank, int searchType)
        throws PosException;

    public abstract IBank[] fetchAll() throws PosException;

    /**
     * fetchOpen and the String queries return an int, which is the type of the handle that
     * fetchNext and fetchClose take.
     */
    public abstract int fetchOpen(boolean batch) throws PosException;

    public abstract int fetchQuery(String query)
        throws PosException;

    public abstract int fetchQueryEx(String query)
        throws PosException;

    public abstract IBank fetchNext(int handle) throws PosException;

    public abstract void fetchClose(int handle) throws PosException;

    public abstract void delete(IBank bank) throws PosException;

    public abstract void update(IBank bank) throws PosException;

    public abstract void insert(IBank bank) throws PosException;

    public abstract void post(IBank bank) throws PosException;

    public abstract void deleteAll() throws PosException;
}
