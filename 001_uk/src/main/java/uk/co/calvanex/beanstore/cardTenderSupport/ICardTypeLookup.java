/*
 * Declares the data access contract for ICardType records keyed by the String type: single and
 * array fetches, QQuery and QCondition fetches, a handle-based cursor and the write operations.
 * Every member except fetchEmpty declares VException.
 */
package uk.co.calvanex.beanstore.cardTenderSupport;

import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.system.query.QCondition;
import uk.co.calvanex.system.query.QQuery;

/**
 * interface to the Card Type Lookup methods
 */

public interface ICardTypeLookup extends ISupport, IFetchRecord
{
    public abstract ICardType fetchEmpty();

    /**
     * fetchEqual returns one ICardType for a type, while fetchByType below returns an array for
     * the same kind of String key.
     */
    public abstract ICardType fetchEqual(String type) throws VException;

    public abstract ICardType[] fetchByType(String type)
        throws VException;

    public abstract ICardType fetchRecord(int position, ICardType cardType,
            int searchType) throws VException;

    public abstract ICardType[] fetchAll() throws VException;

    public abstract ICardType[] fetchQuery(QQuery qQuery) throws VException;

    public abstract ICardType[] fetchCondition(QCondition qCondition)
            throws VException;

    /**
     * The int from fetchOpen, fetchQuery(String) or fetchQueryEx is the type of the handle that
     * fetchNext and fetchClose take.
     */
    public abstract int fetchOpen(boolean batch) throws VException;

    public abstract int fetchQuery(String queryStr)
            throws VException;

    public abstract int fetchQueryEx(String queryStr)
            throws VException;

    public abstract ICardType fetchNext(int handle) throws VException;

    public abstract void fetchClose(int handle) throws VException;

    public abstract void delete(ICardType cardType) throws VException;

    public abstract void update(ICardType cardType) throws VException;

    public abstract void insert(ICardType cardType) throws VException;

    public abstract void post(ICardType cardType) throws VException;

    public abstract void deleteAll() throws VException;
}
