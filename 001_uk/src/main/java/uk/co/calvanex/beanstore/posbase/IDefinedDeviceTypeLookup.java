/*
 * Declares data access for IDefinedDeviceType records keyed by a String type code, with failures
 * reported through VException. It offers single-record, full-array and cursor-style reads, array
 * reads from QQuery or QCondition objects, and delete, update, insert, post and deleteAll.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.system.query.QCondition;
import uk.co.calvanex.system.query.QQuery;

public interface IDefinedDeviceTypeLookup extends ISupport, IFetchRecord {

    IDefinedDeviceType fetchEmpty();

    IDefinedDeviceType fetchEqual(String _type) throws VException;

    /**
     * Takes the same key as fetchEqual but returns an array, so callers must handle an empty
     * result or several matches.
     */
    IDefinedDeviceType[] fetchByType(String _type) throws VException;

    IDefinedDeviceType fetchRecord(int _fetchId, IDefinedDeviceType _data, int _lockMode) throws VException;

    IDefinedDeviceType[] fetchAll() throws VException;

    /**
     * With a QQuery, fetchQuery returns an array of records. fetchQuery(String) returns an int for
     * fetchNext and fetchClose instead.
     */
    IDefinedDeviceType[] fetchQuery(QQuery _query) throws VException;

    IDefinedDeviceType[] fetchCondition(QCondition _query) throws VException;

    int fetchOpen(boolean _forward) throws VException;

    int fetchQuery(String _query) throws VException;

    int fetchQueryEx(String _query) throws VException;

    IDefinedDeviceType fetchNext(int _fetchId) throws VException;

    void fetchClose(int _fetchId) throws VException;

    void delete(IDefinedDeviceType _data) throws VException;

    void update(IDefinedDeviceType _data) throws VException;

    void insert(IDefinedDeviceType _data) throws VException;

    void post(IDefinedDeviceType _data) throws VException;

    void deleteAll() throws VException;

}
