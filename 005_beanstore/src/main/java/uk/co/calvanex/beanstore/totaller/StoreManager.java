package uk.co.calvanex.beanstore.totaller;

import java.sql.SQLException;
import java.util.HashMap;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

/**
 * Base implementation of the IStoreManager interface
 */
public class StoreManager extends ContextComponent implements IStoreManager
{
	private static final ILogHandler log = IDebug.debug
		.getLogHandler(StoreManager.class.getName());

	/* do we cache the stores cross transactional boundaries? */
	private static final boolean constantStores = ConfigManager
		.getBoolean("uk.co.calvanex.beanstore.totaller.constantstores");

	/* cache of store companyCode and storeCode to IStore object*/
	private HashMap cache = new HashMap();

	public StoreManager(Context context)
	{
		super(context);
	}

	/**
	 * The cache key joins company and store code, e.g. "C1#S1". A store that is not found is not
	 * cached, so it is fetched again on each call.
	 */
	public IStore getStore(String companyCode, String storeCode) throws SQLException
	{
		// get from cache
		IStore store = (IStore) cache.get(companyCode + "#" + storeCode);
		
		if(store == null){
			// not in the cache so hit the datastore
			store = getContext().getStoreLookup().fetchByStoreCode
				(companyCode, storeCode);
			
			if(store != null){
				// store in the cache
				cache.put(companyCode + "#" + storeCode, store);
			}
		}
		
		return store;
	}

	/**
	 * Reset this component.
	 */
	protected void reset() throws SQLException
	{
		super.reset();
		
		// if no caching, then clear the cache
		if (!constantStores) {
			// With constantstores on, cached stores survive resets.
			cache.clear();
		}
	}
}
