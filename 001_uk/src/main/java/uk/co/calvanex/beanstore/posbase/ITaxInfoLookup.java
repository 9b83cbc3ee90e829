/*
 * Declares data access for ITaxInfo, keyed by the short tax number, with fetches of the whole
 * table, cursor reads and single-record writes. Every method except fetchEmpty throws
 * PosException. It also extends IFetchRecord, so the typed fetchRecord sits beside whatever that
 * interface declares. A cursor read takes the int from fetchOpen, fetchQuery or fetchQueryEx and
 * passes it to fetchNext and fetchClose.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;

public interface ITaxInfoLookup extends ISupport, IFetchRecord
{

    public ITaxInfo fetchEmpty();
    public ITaxInfo fetchEqual(short sTaxNumber) throws PosException;
    public ITaxInfo fetchRecord(int liQuery, ITaxInfo rTaxInfo, int iRecord) throws PosException;
    public ITaxInfo [] fetchAll() throws PosException;
    public int fetchOpen(boolean bForUpdate) throws PosException;
    public int fetchQuery(String sQuery) throws PosException;
    public int fetchQueryEx(String sQuery) throws PosException;
    public ITaxInfo fetchNext(int liQuery) throws PosException;
    public void fetchClose(int liQuery) throws PosException;
    public void delete(ITaxInfo rec) throws PosException;
    public void update(ITaxInfo rec) throws PosException;
    public void insert(ITaxInfo rec) throws PosException;
    public void post(ITaxInfo rec) throws PosException;
    public void deleteAll() throws PosException;

}// interface
