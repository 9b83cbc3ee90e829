/*
 * Declares data access for IColor records keyed by colour code, with an empty record, a keyed
 * fetch and a full array. Cursor-style reads start with fetchOpen or a query string, which returns
 * an int that fetchRecord, fetchNext and fetchClose take. Writes are delete, update, insert and
 * post, all throwing PosException.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

public interface IColorLookup extends ISupport {

    IColor fetchEmpty();

    IColor fetchEqual(String _colorCode) throws PosException;

    IColor fetchRecord(int _fetchId, IColor _data, int _lockMode) throws PosException;

    IColor[] fetchAll() throws PosException;

    int fetchOpen(boolean _forward) throws PosException;

    int fetchQuery(String _query) throws PosException;

    int fetchQueryEx(String _query) throws PosException;

    IColor fetchNext(int _fetchId) throws PosException;

    void fetchClose(int _fetchId) throws PosException;

    void delete(IColor _data) throws PosException;

    void update(IColor _data) throws PosException;

    void insert(IColor _data) throws PosException;

    void post(IColor _data) throws PosException;

}
