/*
 * Looks up validation types by BigDecimal ID through the ValidationTypeLookup support object and
 * keeps each result in an Lru buffer, so repeat IDs can skip the lookup. initialize has to come
 * first, since it gets the lookup and the CacheChangedNotifier from the engine and registers this
 * object as a listener. After that, any cache change notice swaps in an empty buffer.
 */
package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;
import java.util.Vector;

import uk.co.calvanex.beanstore.cache.ICacheChangedNotifier;
import uk.co.calvanex.system.base.BasicSupport;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ICacheChangedListener;
import uk.co.calvanex.system.iface.IInitialize;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.util.Lru;

public class ValidationTypeSupport extends BasicSupport 
implements IValidationTypeSupport, ICacheChangedListener, IInitialize {

	private ICacheChangedNotifier cacheChangedNotifier;
	private Lru buffer;
	
	IValidationTypeLookup valtLookup;
	
	/* (non-Javadoc)
	 * @see uk.co.calvanex.system.iface.IInitialize#initialize(uk.co.calvanex.system.iface.IPosEngine)
	 */
	public void initialize(IPosEngine posEngine) throws Exception {
		this.valtLookup = (IValidationTypeLookup) posEngine.getSupportObject("ValidationTypeLookup");
		this.cacheChangedNotifier = (ICacheChangedNotifier) posEngine.getSupportObject("CacheChangedNotifier");
		cacheChangedNotifier.addCacheChangedListener(this);
	}
	
	/* (non-Javadoc)
	 * @see uk.co.calvanex.beanstore.posbase.IValidationTypeSupport#getValidationType(java.math.BigDecimal)
	 */
	public IValidationType getValidationType(BigDecimal valtID) throws PosException {

		if (valtID == null) {
			return null;
		}

		// The buffer is built on first use, and cacheChanged can replace it at any time.
		if (buffer == null) {
			buffer = new Lru();
		}

		// A null result from the buffer, whether the ID was never stored or was stored as null,
		// triggers another fetch, so unknown IDs reach the lookup on every call.
		IValidationType valt = (IValidationType) buffer.get(valtID);
		if (valt == null) {
			// Attempt a fetch.
			valt = valtLookup.fetchEqual(valtID);				

			// Store result in buffer.
			buffer.put(valtID, valt);
		}
		
		return valt;
	}
	
	/**
	 * Every notice clears all buffered types, whatever cache or data names are passed.
	 */
	public void cacheChanged(String clientCacheName, Vector dataNames) {
		this.buffer = new Lru();
	}
}
