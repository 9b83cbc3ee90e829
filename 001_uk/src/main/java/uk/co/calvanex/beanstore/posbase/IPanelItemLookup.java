package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;

/**
 * Lookup interface for PanelItem
 */

public interface IPanelItemLookup extends ISupport, IFetchRecord
{

	/**
	 * get an empty PanelItem object.
	 */

	IPanelItem fetchEmpty();

	/**
	 * returns the PanelItem objects for given key.
	 * @param id
	 * @return   the PanelItems for the id provided
	 * @throws PosException
	 */
	IPanelItem[] fetchById(BigDecimal id) throws PosException;

	/**
	 * get all PanelItem objects.
	 * @return   array of all valid PanelItem objects for key in index order.
	 * @throws PosException
	 */
	IPanelItem[] fetchAll() throws PosException;

	/**
	 * Returns an int cursor for fetchNext, as fetchQuery and fetchQueryEx do; fetchClose ends it.
	 */
	int fetchOpen(boolean forUpdate) throws PosException;

	int fetchQuery(String queryString) throws PosException;

	int fetchQueryEx(String queryString) throws PosException;

	IPanelItem fetchNext(int cursor) throws PosException;

	/**
	 * Takes the cursor returned by one of the open or query methods.
	 */
	void fetchClose(int cursor) throws PosException;

}
