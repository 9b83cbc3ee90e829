/*
 * Declares version control record access: single and array lookups, queries and conditions, cursor
 * iteration, single-record writes and deleteAll, each throwing VException except fetchEmpty.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.system.query.QCondition;
import uk.co.calvanex.system.query.QQuery;

public interface IVersionControlLookup extends ISupport {

    IVersionControl fetchEmpty();

    /**
     * Takes two Strings, the DDL created value and the application code version, and returns one
     * record, whereas fetchByAppCodeVersion returns an array.
     */
    IVersionControl fetchEqual( String ddlCreated, String appCodeVersion ) throws VException;

    IVersionControl[] fetchByAppCodeVersion( String name ) throws VException;

    IVersionControl fetchRecord(int cursor, IVersionControl vc, int arrayPos ) throws VException;

    IVersionControl[] fetchAll() throws VException;

    IVersionControl[] fetchQuery( QQuery q ) throws VException;

    IVersionControl[] fetchCondition( QCondition q ) throws VException;

    /**
     * fetchOpen, fetchQuery and fetchQueryEx return an int that fetchNext, fetchRecord and
     * fetchClose take as their cursor.
     */
    int fetchOpen(boolean modifiable) throws VException;

    int fetchQuery(String condition) throws VException;

    int fetchQueryEx(String condition) throws VException;

    IVersionControl fetchNext(int cursor) throws VException;

    void fetchClose(int cursor) throws VException;

    void delete( IVersionControl vc ) throws VException;

    void update( IVersionControl vc ) throws VException;

    void insert( IVersionControl vc ) throws VException;

    void post( IVersionControl vc ) throws VException;

    /**
     * Takes no argument, unlike delete, which is given a single record.
     */
    void deleteAll() throws VException;

}
