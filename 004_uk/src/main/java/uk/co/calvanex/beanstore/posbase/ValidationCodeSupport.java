/*
 * Looks up validation codes by BigDecimal ID through the ValidationCodeLookup support object and
 * keeps each result in an Lru buffer, so repeat IDs can skip the lookup. initialize must run
 * before any lookup, because it gets the lookup and the CacheChangedNotifier from the engine and
 * registers this object as a listener. After that, any cache change notice swaps in an empty
 * buffer.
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

public class ValidationCodeSupport extends BasicSupport 
implements IValidationCodeSupport, ICacheChangedListener, IInitialize {

	private ICacheChangedNotifier cacheChangedNotifier;
	private Lru buffer;
	
	IValidationCodeLookup valcLookup;
	
	/* (non-Javadoc)
	 * @see uk.co.calvanex.system.iface.IInitialize#initialize(uk.co.calvanex.system.iface.IPosEngine)
	 */
	public void initialize(IPosEngine posEngine) throws Exception {
		this.valcLookup = (IValidationCodeLookup) posEngine.getSupportObject("ValidationCodeLookup");
		this.cacheChangedNotifier = (ICacheChangedNotifier) posEngine.getSupportObject("CacheChangedNotifier");
		cacheChangedNotifier.addCacheChangedListener(this);
	}
	
	/* (non-Javadoc)
	 * @see uk.co.calvanex.beanstore.posbase.IValidationCodeSupport#getValidationCode(java.math.BigDecimal)
	 */
	public IValidationCode getValidationCode(BigDecimal valcID) throws PosException {

		if (valcID == null) {
			return null;
		}

		// The buffer is created on first use here, and cacheChanged may replace it at any time.
		if (buffer == null) {
			buffer = new Lru();
		}

		// A null here, whether the ID was never stored or a null result was stored, leads to a new
		// fetch, so IDs the lookup cannot find are fetched again on every call.
		IValidationCode valc = (IValidationCode) buffer.get(valcID);
		if (valc == null) {
			// Attempt a fetch.
			valc = valcLookup.fetchEqual(valcID);				

			// Store result in buffer.
			buffer.put(valcID, valc);
		}
		
		return valc;
	}
	
	/**
	 * Ignores which cache and which data names changed and simply drops all buffered codes.
	 */
	public void cacheChanged(String clientCacheName, Vector dataNames) {
		this.buffer = new Lru();
	}

}
