/*
 * Declares data access for ISkuStatus records keyed by a short status value, with PosException on
 * failure. Records come back singly from fetchEqual or as an array from fetchAll. They can also be
 * read one at a time through the int returned by fetchOpen, fetchQuery or fetchQueryEx, which is
 * then passed to fetchNext and fetchClose. Four write calls each take a record.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

public interface ISkuStatusLookup extends ISupport
{
	/**
	 * Unlike every other method here, it takes no key and declares no PosException.
	 */
	public abstract ISkuStatus fetchEmpty(); 
	
	public abstract ISkuStatus fetchEqual(short skuStatus) throws PosException;
	
	public abstract ISkuStatus fetchRecord(int handle, ISkuStatus args, int offset) throws PosException;
	
	public abstract ISkuStatus[] fetchAll() throws PosException;
	
	public abstract int fetchOpen(boolean fromTop) throws PosException;

	public abstract int fetchQuery(String query) throws PosException;

	public abstract int fetchQueryEx(String query) throws PosException;
	
	public abstract ISkuStatus fetchNext(int handle) throws PosException;
	
	public abstract void fetchClose(int handle) throws PosException;

	public abstract void delete(ISkuStatus skuStatus) throws PosException;
	
	public abstract void update(ISkuStatus skuStatus) throws PosException;
	
	public abstract void insert(ISkuStatus skuStatus) throws PosException;

	public abstract void post(ISkuStatus skuStatus) throws PosException;
}
