/*
 * Declares data access for ITill records: a fetch by till number with store parameters, array
 * fetches by till number, by whole table or by QQuery, and cursor reads. fetchByTillNumber,
 * fetchQuery(QQuery) and the two-argument update throw VException; the rest throw PosException.
 * Unlike most lookups here it declares no deleteAll.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.system.query.QQuery;

public interface ITillLookup extends ISupport 
{

	/**
	 * Three int query identifiers, numbered 1 to 3.
	 */
	public final static int QUERY_FIND_SCALE = 1; 
	public final static int QUERY_FIND_ALL_TILLS = 2;
	public final static int QUERY_FIND_TILL = 3;

    public ITill fetchEmpty();
    public ITill fetchEqual(String tillNumber, IStoreParams storeParams) throws PosException;
    public ITill fetchRecord(int liQuery, ITill rTill, int iRecord) throws PosException;

	ITill [] fetchByTillNumber(String tillNumber) throws VException;
	ITill [] fetchAll() throws PosException;
	ITill [] fetchQuery(QQuery query) throws VException; 

    public int fetchOpen(boolean bForUpdate) throws PosException;
    public int fetchQuery(String sQuery) throws PosException;
    public int fetchQueryEx(String sQuery) throws PosException;
    public ITill fetchNext(int liQuery) throws PosException;
    public void fetchClose(int liQuery) throws PosException;
    public void delete(ITill rec) throws PosException;
    public void update(ITill rec) throws PosException;
	public void update(ITill rec, boolean validateWithTooll) throws VException;
    public void insert(ITill rec) throws PosException;
    public void post(ITill rec) throws PosException;

}// interface
