/*
 * Declares the data access contract for hot card list records: fetchEqual by String pan, fetchAll,
 * QQuery fetches, a handle-based cursor and the write operations. Every member except fetchEmpty
 * declares PosException.
 */
package uk.co.calvanex.beanstore.cardTenderSupport;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.system.query.QQuery;

/**
 * interface to the Hotcard - Lookup maintenance methods
 */

public interface IHotCardListLookup extends IFetchRecord,
        ISupport
{
    public abstract IHotCardList fetchEmpty();

    /**
     * Keyed by the pan alone, so the issue number held on IHotCardList plays no part in this
     * lookup.
     */
    public abstract IHotCardList fetchEqual(String pan)
            throws PosException;

    public abstract IHotCardList[] fetchAll() throws PosException;

    public abstract IHotCardList fetchRecord(int position, IHotCardList Hotcardlist,
            int searchType) throws PosException;

    public abstract IHotCardList[] fetchQuery(QQuery qQuery)
            throws PosException;

    /**
     * Among these members only fetchOpen returns an int, the type of the handle that fetchNext and
     * fetchClose take.
     */
    public abstract int fetchOpen(boolean batch) throws PosException;

    public abstract IHotCardList fetchNext(int handle)
            throws PosException;

    public abstract void fetchClose(int handle) throws PosException;

    public abstract void delete(IHotCardList Hotcardlist)
            throws PosException;

    public abstract void update(IHotCardList Hotcardlist)
            throws PosException;

    public abstract void insert(IHotCardList Hotcardlist)
            throws PosException;

    public abstract void post(IHotCardList Hotcardlist)
            throws PosException;
    
    public abstract void deleteAll() throws PosException;
}
