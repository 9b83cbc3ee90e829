/*
 * Declares unit of measure access: an empty record, lookup by BigDecimal id, an array of all
 * records, and open or query calls returning an int that fetchNext and fetchClose take as their
 * cursor.
 */
package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;

public interface IUnitOfMeasureLookup extends ISupport, IFetchRecord {

    IUnitOfMeasure fetchEmpty();

    /**
     * Returns an array even though it looks up by id.
     */
    IUnitOfMeasure[] fetchById(BigDecimal id ) throws PosException;

    IUnitOfMeasure[] fetchAll() throws PosException;

    int fetchOpen(boolean modifiable) throws PosException;

    int fetchQuery(String condition) throws PosException;

    int fetchQueryEx(String condition) throws PosException;

    IUnitOfMeasure fetchNext(int cursor) throws PosException;

    void fetchClose(int cursor) throws PosException;
}
