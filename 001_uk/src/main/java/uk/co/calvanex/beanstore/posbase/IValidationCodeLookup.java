/*
 * Declares full validation code access: single and array lookups by id, queries and conditions,
 * cursor iteration, single-record writes and deleteAll, each throwing VException except
 * fetchEmpty.
 */
package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.system.query.QCondition;
import uk.co.calvanex.system.query.QQuery;

public interface IValidationCodeLookup extends ISupport {

    IValidationCode fetchEmpty();

    IValidationCode fetchEqual(BigDecimal id) throws VException;

    /**
     * Takes the same BigDecimal id type as fetchEqual but returns an array instead of one record.
     */
    IValidationCode[] fetchByValidationCodeID(BigDecimal validationCodeId) throws VException;

    IValidationCode fetchRecord(int cursor, IValidationCode validationCode, int arrayPos ) throws VException;

    IValidationCode[] fetchAll() throws VException;

    IValidationCode[] fetchQuery( QQuery q ) throws VException;

    IValidationCode[] fetchCondition( QCondition q ) throws VException;

    int fetchOpen(boolean modifiable) throws VException;

    /**
     * This overload takes a String and returns an int cursor, while the QQuery overload above
     * returns an array of records.
     */
    int fetchQuery(String condition) throws VException;

    int fetchQueryEx(String condition) throws VException;

    IValidationCode fetchNext(int cursor) throws VException;

    void fetchClose(int cursor) throws VException;

    /**
     * These writes each take one record; deleteAll below takes none.
     */
    void delete( IValidationCode data ) throws VException;

    void update( IValidationCode data ) throws VException;

    void insert( IValidationCode data ) throws VException;

    void post( IValidationCode data ) throws VException;

    void deleteAll() throws VException;

}
