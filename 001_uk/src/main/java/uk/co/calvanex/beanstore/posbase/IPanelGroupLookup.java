package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;

/**
 * Lookup interface for IPanelGroup
 */

public interface IPanelGroupLookup extends ISupport, IFetchRecord
{

	/**
	 * get an empty PanelGroup object.
	 */

	IPanelGroup fetchEmpty();

	/**
	 * returns the PanelGroup object for given key.
	 * @param name
	 * @return   the PanelGroup for handle provided
	 * @throws PosException
	 */
	IPanelGroup fetchEqual(String name) throws PosException;

	/**
	 * get all PanelGroup objects.
	 * @return   array of all valid PanelGroup objects for key in index order.
	 * @throws PosException
	 */
	IPanelGroup[] fetchAll() throws PosException;

	/**
	 * fetchOpen, fetchQuery and fetchQueryEx return an int cursor for fetchNext; pass it to
	 * fetchClose when done.
	 */
	int fetchOpen(boolean forUpdate) throws PosException;

	int fetchQuery(String queryString) throws PosException;

	int fetchQueryEx(String queryString) throws PosException;

	IPanelGroup fetchNext(int cursor) throws PosException;

	/**
	 * Takes the cursor returned by one of the open or query methods.
	 */
	void fetchClose(int cursor) throws PosException;

}
