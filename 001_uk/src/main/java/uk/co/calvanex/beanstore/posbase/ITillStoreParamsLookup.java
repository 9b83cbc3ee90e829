package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

/**
 * This interface provides the functionality to retrieve till records by a given
 * instance of <code>IStoreParams</code>
 */
public interface ITillStoreParamsLookup extends ISupport
{

	/**
	 * The parameter is a whole IStoreParams instance, not an ID value.
	 */
	public ITill [] fetchByStoreParams(IStoreParams storeID) throws PosException;

}
