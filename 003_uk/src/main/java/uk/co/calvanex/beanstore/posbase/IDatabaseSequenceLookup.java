/*
 * Declares a support object for reading and writing IDatabaseSequence records. Single-record
 * lookups return one record, bulk lookups return arrays, and write methods insert, update, delete,
 * post or delete every record.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.system.query.QCondition;
import uk.co.calvanex.system.query.QQuery;

public interface IDatabaseSequenceLookup extends ISupport, IFetchRecord {

    IDatabaseSequence fetchEmpty();

    IDatabaseSequence fetchEqual(String sequenceName) throws VException;

    IDatabaseSequence[] fetchBySequenceName(String sequenceName) throws VException;

    IDatabaseSequence fetchRecord(int fd, IDatabaseSequence seq, int mode) throws VException;

    IDatabaseSequence[] fetchAll() throws VException;

    IDatabaseSequence[] fetchQuery(QQuery query) throws VException;

    IDatabaseSequence[] fetchCondition(QCondition condition) throws VException;

    /**
     * By their signatures, fetchOpen, fetchQuery(String) and fetchQueryEx return an int that
     * fetchNext, fetchRecord and fetchClose take as fd, which suggests a cursor that is opened,
     * read and then closed.
     */
    int fetchOpen(boolean isCurrent) throws VException;

    int fetchQuery(String queryName) throws VException;

    int fetchQueryEx(String name) throws VException;

    IDatabaseSequence fetchNext(int fd) throws VException;

    void fetchClose(int fd) throws VException;

    void delete(IDatabaseSequence seq) throws VException;

    void update(IDatabaseSequence seq) throws VException;

    void insert(IDatabaseSequence seq) throws VException;

    void post(IDatabaseSequence seq) throws VException;

    void deleteAll() throws VException;

}
