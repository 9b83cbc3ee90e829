/*
 * Declares the data-access contract for IAusrLaborRole records. Reads come as an empty record, one
 * keyed record, a full array, or a cursor-style sequence; writes are delete, update, insert and
 * post, and all calls except fetchEmpty can fail with PosException.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

public interface IAusrLaborRoleLookup extends ISupport {

    IAusrLaborRole fetchEmpty();

    /**
     * The key has three parts in this order: employee id, sale date, sequence id. All three are
     * BigDecimal, so the date is passed as a number, not a date type.
     */
    IAusrLaborRole fetchEqual(java.math.BigDecimal _employeeId, java.math.BigDecimal _saleDate, java.math.BigDecimal _sequenceId) throws PosException;

    IAusrLaborRole fetchRecord(int _fetchId, IAusrLaborRole _data, int _lockMode) throws PosException;

    IAusrLaborRole[] fetchAll() throws PosException;

    /**
     * fetchOpen, fetchQuery and fetchQueryEx return an int of the kind that fetchRecord, fetchNext
     * and fetchClose take as _fetchId.
     */
    int fetchOpen(boolean _forward) throws PosException;

    int fetchQuery(String _query) throws PosException;

    int fetchQueryEx(String _query) throws PosException;

    IAusrLaborRole fetchNext(int _fetchId) throws PosException;

    void fetchClose(int _fetchId) throws PosException;

    void delete(IAusrLaborRole _data) throws PosException;

    void update(IAusrLaborRole _data) throws PosException;

    void insert(IAusrLaborRole _data) throws PosException;

    void post(IAusrLaborRole _data) throws PosException;

}
