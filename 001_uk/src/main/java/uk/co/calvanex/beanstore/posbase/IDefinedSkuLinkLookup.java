/*
 * Declares data access for IDefinedSkuLink records keyed by a String type code, with failures
 * reported through VException. It offers single-record, full-array and cursor-style reads, array
 * reads from QQuery or QCondition objects, and delete, update, insert, post and deleteAll.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.system.query.QCondition;
import uk.co.calvanex.system.query.QQuery;

public interface IDefinedSkuLinkLookup extends ISupport, IFetchRecord {

    IDefinedSkuLink fetchEmpty();

    IDefinedSkuLink fetchEqual(String _type) throws VException;

    /**
     * Takes the same key as fetchEqual but returns an array, so callers must handle zero or
     * several matches.
     */
    IDefinedSkuLink[] fetchByType(String _type) throws VException;

    IDefinedSkuLink fetchRecord(int _fetchId, IDefinedSkuLink _data, int _lockMode) throws VException;

    IDefinedSkuLink[] fetchAll() throws VException;

    /**
     * With a QQuery, fetchQuery returns an array of records. fetchQuery(String) returns an int for
     * fetchNext and fetchClose instead.
     */
    IDefinedSkuLink[] fetchQuery(QQuery _query) throws VException;

    IDefinedSkuLink[] fetchCondition(QCondition _query) throws VException;

    int fetchOpen(boolean _forward) throws VException;

    int fetchQuery(String _query) throws VException;

    int fetchQueryEx(String _query) throws VException;

    IDefinedSkuLink fetchNext(int _fetchId) throws VException;

    void fetchClose(int _fetchId) throws VException;

    void delete(IDefinedSkuLink _data) throws VException;

    void update(IDefinedSkuLink _data) throws VException;

    void insert(IDefinedSkuLink _data) throws VException;

    void post(IDefinedSkuLink _data) throws VException;

    void deleteAll() throws VException;

}
