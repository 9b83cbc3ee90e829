/*
 * Declares data access for IPriceGroup records keyed by a group ID string, extending IFetchRecord
 * as well as ISupport. Every method except fetchEmpty throws PosException. The int from fetchOpen,
 * fetchQuery or fetchQueryEx has the type that fetchNext and fetchClose take as a handle.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;

public abstract interface IPriceGroupLookup extends ISupport, IFetchRecord {
	
	abstract public IPriceGroup fetchEmpty();
	abstract public IPriceGroup fetchEqual(String groupID) throws PosException;
	abstract public IPriceGroup fetchRecord(int index, IPriceGroup priceGroup, int column) throws PosException;
	abstract public IPriceGroup[] fetchAll() throws PosException;
	abstract public int fetchOpen(boolean forUpdate) throws PosException;
	abstract public int fetchQuery(String source) throws PosException;
	abstract public int fetchQueryEx(String metaSql) throws PosException;
	abstract public IPriceGroup fetchNext(int handle) throws PosException;
	abstract public void fetchClose(int handle) throws PosException;
	abstract public void delete(IPriceGroup priceGroup) throws PosException;
	abstract public void update(IPriceGroup priceGroup) throws PosException;
	abstract public void insert(IPriceGroup priceGroup) throws PosException;
	abstract public void post(IPriceGroup priceGroup) throws PosException;
	/**
	 * deleteAll takes no argument, so no key narrows what it acts on.
	 */
	abstract public void deleteAll() throws PosException;
	
}
