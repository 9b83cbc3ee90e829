/*
 * Declares data access for ITransLineType records keyed by the short type code, the same type as
 * the constants on ITransLineType. It offers a fetch of the whole table, cursor reads and
 * single-record writes, throwing PosException. A cursor read starts from the int that fetchOpen,
 * fetchQuery or fetchQueryEx returns, passes it to fetchNext or fetchRecord, and ends with
 * fetchClose.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

public interface ITransLineTypeLookup extends ISupport {

	public ITransLineType fetchEmpty();
	public ITransLineType fetchEqual(short transLineType) throws PosException;
	public ITransLineType fetchRecord(int transLineTypeQuery, ITransLineType transLineType, int options) throws PosException;
	public ITransLineType[] fetchAll() throws PosException;
	public int fetchOpen(boolean forUpdate) throws PosException;
	public int fetchQuery(String query)	throws PosException;
	public int fetchQueryEx(String query) throws PosException;
	public ITransLineType fetchNext(int transLineType_Result_Set) throws PosException;
    public void fetchClose(int transLineType_Result_Set) throws PosException;
	public void delete(ITransLineType transLineType) throws PosException;
	public void update(ITransLineType transLineType) throws PosException;
	public void insert(ITransLineType transLineType) throws PosException;
	public void post(ITransLineType transLineType) throws PosException;

}
