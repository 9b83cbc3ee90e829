/*
 * Declares the data access contract for car park records: single and array fetches, a handle-based
 * cursor, and delete, update, insert, post and deleteAll writes. Every member except fetchEmpty
 * declares VException.
 */
package uk.co.calvanex.beanstore.carParkRefund;

import uk.co.calvanex.beanstore.posbase.IStore;
import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.system.query.QCondition;
import uk.co.calvanex.system.query.QQuery;

/**
 * interface to the Car Park Lookup methods
 */
public interface ICarParkLookup extends ISupport, IFetchRecord
{
    public abstract ICarPark fetchEmpty();

    /**
     * Keyed by an IStore rather than the BigDecimal id, matching the store held by each ICarPark.
     */
    public abstract ICarPark fetchEqual(IStore id) throws VException;

    public abstract ICarPark fetchRecord(int position, ICarPark carPark, int searchType)
        throws VException;

    public abstract ICarPark[] fetchAll() throws VException;

    public abstract ICarPark[] fetchQuery(QQuery qQuery) throws VException;

    public abstract ICarPark[] fetchCondition(QCondition qCondition)
        throws VException;

    /**
     * fetchOpen and the String fetchQuery and fetchQueryEx return an int, which is the type of the
     * handle that fetchNext and fetchClose take.
     */
    public abstract int fetchOpen(boolean batch) throws VException;

    /**
     * This overload takes a String and returns an int, while the QQuery overload above returns an
     * ICarPark array.
     */
    public abstract int fetchQuery(String queryStr)
        throws VException;

    public abstract int fetchQueryEx(String queryStr)
        throws VException;

    public abstract ICarPark fetchNext(int handle) throws VException;

    public abstract void fetchClose(int handle) throws VException;

    public abstract void delete(ICarPark CarPark) throws VException;

    public abstract void update(ICarPark CarPark) throws VException;

    public abstract void insert(ICarPark CarPark) throws VException;

    public abstract void post(ICarPark CarPark) throws VException;

    public abstract void deleteAll() throws VException;
}
