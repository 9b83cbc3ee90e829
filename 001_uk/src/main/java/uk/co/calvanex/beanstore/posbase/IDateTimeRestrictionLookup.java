/*
 * Declares data access for IDateTimeRestriction records keyed by a BigDecimal id, with failures
 * reported through VException, not PosException. Besides single-record, full-array and
 * cursor-style reads, it offers array reads built from QQuery or QCondition objects, plus delete,
 * update, insert, post and deleteAll.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.system.query.QCondition;
import uk.co.calvanex.system.query.QQuery;

public interface IDateTimeRestrictionLookup extends ISupport, IFetchRecord {

    IDateTimeRestriction fetchEmpty();

    IDateTimeRestriction fetchEqual(java.math.BigDecimal _id) throws VException;

    /**
     * Takes the same key as fetchEqual but returns an array, so callers must handle zero or
     * several matches.
     */
    IDateTimeRestriction[] fetchById(java.math.BigDecimal _id) throws VException;

    IDateTimeRestriction fetchRecord(int _fetchId, IDateTimeRestriction _data, int _lockMode) throws VException;

    IDateTimeRestriction[] fetchAll() throws VException;

    /**
     * With a QQuery, fetchQuery returns the matching records as an array. fetchQuery(String) below
     * returns an int for fetchNext and fetchClose instead.
     */
    IDateTimeRestriction[] fetchQuery(QQuery _query) throws VException;

    IDateTimeRestriction[] fetchCondition(QCondition _query) throws VException;

    int fetchOpen(boolean _forward) throws VException;

    int fetchQuery(String _query) throws VException;

    int fetchQueryEx(String _query) throws VException;

    IDateTimeRestriction fetchNext(int _fetchId) throws VException;

    void fetchClose(int _fetchId) throws VException;

    void delete(IDateTimeRestriction _data) throws VException;

    void update(IDateTimeRestriction _data) throws VException;

    void insert(IDateTimeRestriction _data) throws VException;

    void post(IDateTimeRestriction _data) throws VException;

    void deleteAll() throws VException;

}
