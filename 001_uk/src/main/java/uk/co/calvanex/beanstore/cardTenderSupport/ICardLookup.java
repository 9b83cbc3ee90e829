/*
 * Declares the data access contract for card records: fetchEqual by card id, fetchById by card
 * range id, QQuery and QCondition array fetches, a handle-based cursor and the write operations.
 * Every member except fetchEmpty declares VException.
 */
package uk.co.calvanex.beanstore.cardTenderSupport;

import java.math.BigDecimal;

import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.system.query.QCondition;
import uk.co.calvanex.system.query.QQuery;

/**
 * interface to the Card Lookup methods
 */

public interface ICardLookup extends ISupport
{
    public abstract ICard fetchEmpty();

    public abstract ICard fetchEqual(BigDecimal id) throws VException;

    /**
     * Returns an array because its key is a card range id, the value ICard.getCardRangeId holds,
     * not a card's own id.
     */
    public abstract ICard[] fetchById(BigDecimal cardRangeId)
        throws VException;

    public abstract ICard fetchRecord(int position, ICard card, int searchType)
        throws VException;

    public abstract ICard[] fetchAll() throws VException;

    public abstract ICard[] fetchQuery(QQuery qQuery) throws VException;

    public abstract ICard[] fetchCondition(QCondition qCondition)
        throws VException;

    /**
     * fetchOpen and the String fetchQuery and fetchQueryEx return an int, which is the type of the
     * handle that fetchNext and fetchClose take.
     */
    public abstract int fetchOpen(boolean batch) throws VException;

    public abstract int fetchQuery(String queryStr)
        throws VException;

    public abstract int fetchQueryEx(String queryStr)
        throws VException;

    public abstract ICard fetchNext(int handle) throws VException;

    public abstract void fetchClose(int handle) throws VException;

    public abstract void delete(ICard card) throws VException;

    public abstract void update(ICard card) throws VException;

    public abstract void insert(ICard card) throws VException;

    public abstract void post(ICard card) throws VException;

    public abstract void deleteAll() throws VException;
}
