/*
 * Storage access for unknown items. It is keyed by PLU code alone in fetchEqual and also offers a
 * whole-table fetch plus insert, update, post and delete.
 */
package uk.co.calvanex.beanstore.unknownitem;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

public interface IUnknownItemLookup extends ISupport {

	public IUnknownItem fetchEmpty();

	public IUnknownItem fetchEqual(String pluCode) throws PosException;

	public IUnknownItem fetchRecord(int rrn, IUnknownItem record, int accessMode) throws PosException;

	public IUnknownItem[] fetchAll() throws PosException;

	/**
	 * The returned int is the handle that fetchNext reads through and fetchClose releases.
	 * fetchQuery and fetchQueryEx return the same kind of handle.
	 */
	public int fetchOpen(boolean updt) throws PosException;

	public int fetchQuery(String query) throws PosException;

	public int fetchQueryEx(String query) throws PosException;

	public IUnknownItem fetchNext(int handle) throws PosException;

	public void fetchClose(int handle) throws PosException;

	public void delete(IUnknownItem unknownItem) throws PosException;

	public void update(IUnknownItem unknownItem) throws PosException;

	public void insert(IUnknownItem unknownItem) throws PosException;
	
	public void post(IUnknownItem unknownItem) throws PosException;

}
