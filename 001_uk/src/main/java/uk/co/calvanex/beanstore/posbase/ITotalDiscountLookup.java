/*
 * Declares data access for ITotalDiscount records keyed by a BigDecimal id, with a fetch of the
 * whole table, cursor reads and single-record writes, all throwing PosException except fetchEmpty,
 * and no deleteAll. The int returned by fetchOpen, fetchQuery or fetchQueryEx matches the first
 * parameter of fetchNext, fetchRecord and fetchClose.
 */
package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

public interface ITotalDiscountLookup extends ISupport
{
    public ITotalDiscount fetchEmpty();

    public ITotalDiscount fetchEqual(BigDecimal id) throws PosException;

    public ITotalDiscount fetchRecord(int liQuery, ITotalDiscount rec, int iRecord) throws PosException;

    public ITotalDiscount [ ] fetchAll() throws PosException;

    public int fetchOpen(boolean bForUpdate) throws PosException;

    public int fetchQuery(String sQuery) throws PosException;

    public int fetchQueryEx(String sQuery) throws PosException;

    public ITotalDiscount fetchNext(int liQuery) throws PosException;

    public void fetchClose(int liQuery) throws PosException;

    public void delete(ITotalDiscount rec) throws PosException;

    public void update(ITotalDiscount rec) throws PosException;

    public void insert(ITotalDiscount rec) throws PosException;

    public void post(ITotalDiscount rec) throws PosException;
}
