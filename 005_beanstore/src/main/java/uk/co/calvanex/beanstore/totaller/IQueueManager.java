/*
 * Queue of stores. acquireStore and enqueue declare InterruptedException, so they can wait. An
 * acquired store is handed back with releaseStore.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;

public interface IQueueManager {

	public IStore acquireStore() throws InterruptedException;
	public void releaseStore(IStore pStore);
	public void enqueue(IStore pStore) throws InterruptedException;
	public void clear();
	/**
	 * Pause state is set, cleared and read separately for each BigDecimal pause type.
	 */
	public void setPaused(BigDecimal pauseType);
	public void setUnPause(BigDecimal pauseType);
	public int getPauseStatus(BigDecimal pauseType);
}
