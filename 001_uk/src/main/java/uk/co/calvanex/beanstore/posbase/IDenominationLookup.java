/*
 * Declares data access for IDenomination records keyed by their BigDecimal index: an empty record,
 * a keyed fetch, a full array, and cursor-style reads whose int result feeds fetchRecord,
 * fetchNext and fetchClose. Writes are delete, update, insert and post, all throwing PosException.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

public interface IDenominationLookup extends ISupport {

    IDenomination fetchEmpty();

    IDenomination fetchEqual(java.math.BigDecimal _index) throws PosException;

    IDenomination fetchRecord(int _fetchId, IDenomination _data, int _lockMode) throws PosException;

    IDenomination[] fetchAll() throws PosException;

    int fetchOpen(boolean _forward) throws PosException;

    int fetchQuery(String _query) throws PosException;

    int fetchQueryEx(String _query) throws PosException;

    IDenomination fetchNext(int _fetchId) throws PosException;

    void fetchClose(int _fetchId) throws PosException;

    void delete(IDenomination _data) throws PosException;

    void update(IDenomination _data) throws PosException;

    void insert(IDenomination _data) throws PosException;

    void post(IDenomination _data) throws PosException;

}
