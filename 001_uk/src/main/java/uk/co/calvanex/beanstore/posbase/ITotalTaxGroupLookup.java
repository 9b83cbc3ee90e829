/*
 * Declares data access for ITotalTaxGroup records: a fetch by composite key, a fetch of the whole
 * table, cursor reads and single-record writes. Every method except fetchEmpty throws
 * PosException, and there is no deleteAll.
 */
package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.util.LocalDate;

public interface ITotalTaxGroupLookup extends ISupport
{
    public ITotalTaxGroup fetchEmpty();

    /**
     * The key has three parts, a BigDecimal id, a LocalDate trading date and a String code, whose
     * types line up with getOrguID, getTradingDate and getTaxGroupCode on the record.
     */
    public ITotalTaxGroup fetchEqual(BigDecimal id, LocalDate tradingDate, String code) throws PosException;

    public ITotalTaxGroup fetchRecord(int liQuery, ITotalTaxGroup rec, int iRecord) throws PosException;

    public ITotalTaxGroup [ ] fetchAll() throws PosException;

    public int fetchOpen(boolean bForUpdate) throws PosException;

    public int fetchQuery(String sQuery) throws PosException;

    public int fetchQueryEx(String sQuery) throws PosException;

    public ITotalTaxGroup fetchNext(int liQuery) throws PosException;

    public void fetchClose(int liQuery) throws PosException;

    public void delete(ITotalTaxGroup rec) throws PosException;

    public void update(ITotalTaxGroup rec) throws PosException;

    public void insert(ITotalTaxGroup rec) throws PosException;

    public void post(ITotalTaxGroup rec) throws PosException;
}
