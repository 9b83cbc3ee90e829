/*
 * Declares the data access contract for ICardRange records: fetchEqual by BigDecimal id, fetchAll,
 * a handle-based cursor and the write operations. Every member except fetchEmpty declares
 * PosException.
 */
package uk.co.calvanex.beanstore.cardTenderSupport;

import java.math.BigDecimal;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

/**
 * interface to the Card Range Lookup methods
 */
public interface ICardRangeLookup extends ISupport
{
    public abstract ICardRange fetchEmpty();

    public abstract ICardRange fetchEqual(BigDecimal id) throws PosException;

    /**
     * Takes a position, a card range and an int search type, the same shape as fetchRecord on the
     * other lookups.
     */
    public abstract ICardRange fetchRecord(int position, ICardRange cardRange,
            int searchType) throws PosException;

    public abstract ICardRange[] fetchAll() throws PosException;

    /**
     * fetchOpen and the String queries return an int, which is the type of the handle that
     * fetchNext and fetchClose take.
     */
    public abstract int fetchOpen(boolean batch) throws PosException;

    public abstract int fetchQuery(String query)
            throws PosException;

    public abstract int fetchQueryEx(String query)
            throws PosException;

    public abstract ICardRange fetchNext(int handle) throws PosException;

    public abstract void fetchClose(int handle) throws PosException;

    public abstract void delete(ICardRange cardRange) throws PosException;

    public abstract void update(ICardRange cardRange) throws PosException;

    public abstract void insert(ICardRange cardRange) throws PosException;

    public abstract void post(ICardRange cardRange) throws PosException;

    public abstract void deleteAll() throws PosException;
}
