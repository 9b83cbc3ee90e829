/*
 * Declares ITransactionType record access: an empty record, one record by short type code, an
 * array of all records, cursor iteration and writes, each throwing PosException except fetchEmpty.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

public interface ITransactionTypeLookup extends ISupport {

    ITransactionType fetchEmpty();

    ITransactionType fetchEqual( short type ) throws PosException;

    ITransactionType fetchRecord( int cursor, ITransactionType vc, int arrayPos ) throws PosException;

    ITransactionType[] fetchAll() throws PosException;

    /**
     * fetchOpen, fetchQuery and fetchQueryEx return an int that fetchNext, fetchRecord and
     * fetchClose take as their cursor argument.
     */
    int fetchOpen(boolean modifiable) throws PosException;

    int fetchQuery(String condition) throws PosException;

    int fetchQueryEx(String condition) throws PosException;

    ITransactionType fetchNext(int cursor) throws PosException;

    void fetchClose(int cursor) throws PosException;

    void delete( ITransactionType vc ) throws PosException;

    void update( ITransactionType vc ) throws PosException;

    void insert( ITransactionType vc ) throws PosException;

    void post( ITransactionType vc ) throws PosException;
}
