/*
 * Declares data access for IDayTimeRestriction records keyed by a BigDecimal id, with failures
 * reported through VException. Besides single-record, full-array and cursor-style reads, it offers
 * array reads from QQuery or QCondition objects, plus delete, update, insert, post and deleteAll.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.system.query.QCondition;
import uk.co.calvanex.system.query.QQuery;

public interface IDayTimeRestrictionLookup extends ISupport, IFetchRecord {

    IDayTimeRestriction fetchEmpty();

    IDayTimeRestriction fetchEqual(java.math.BigDecimal _id) throws VException;

    /**
     * Takes the same key as fetchEqual but returns an array, so callers must handle zero or
     * several matches.
     */
    IDayTimeRestriction[] fetchById(java.math.BigDecimal _id) throws VException;

    IDayTimeRestriction fetchRecord(int _fetchId, IDayTimeRestriction _data, int _lockMode) throws VException;

    IDayTimeRestriction[] fetchAll() throws VException;

    /**
     * With a QQuery, fetchQuery returns an array of records. fetchQuery(String) returns an int for
     * fetchNext and fetchClose instead.
     */
    IDayTimeRestriction[] fetchQuery(QQuery _query) throws VException;

    IDayTimeRestriction[] fetchCondition(QCondition _query) throws VException;

    int fetchOpen(boolean _forward) throws VException;

    int fetchQuery(String _query) throws VException;

    int fetchQueryEx(String _query) throws VException;

    IDayTimeRestriction fetchNext(int _fetchId) throws VException;

    void fetchClose(int _fetchId) throws VException;

    void delete(IDayTimeRestriction _data) throws VException;

    void update(IDayTimeRestriction _data) throws VException;

    void insert(IDayTimeRestriction _data) throws VException;

    void post(IDayTimeRestriction _data) throws VException;

    void deleteAll() throws VException;

}
