package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

/**
 * Manages the queue of stores used by the Totaller. <br><br>
 */
public class QueueManager implements IQueueManager  {

  /** 
   * Logging facility. 
   */
  private static final ILogHandler log = IDebug.debug.getLogHandler(QueueManager.class.getName());

  /** 
   * Underlying bounded queue of stores.
   */
  private BoundedQueue queue;
  
  /**
   * inProgress holds stores by object and inProgressIds by org unit id string. Both change
   * together under this object's lock.
   */
  private List inProgress = new LinkedList();
  
  private Hashtable inProgressIds = new Hashtable();

  /**
   * Keyed by the id's toString, so BigDecimal "5" and "5.0" are different keys.
   */
  private Hashtable pausedIds = new Hashtable();

  /**
   * Create and initialises a new QueueManager with the specified capacity.
   */
  public QueueManager(int size) {
    queue = new BoundedQueue(size);
  }
  
  /**
   * Get the first store on the queue and remove from queue. 
   * If the store is paused or already being processed then it is skipped
   */
  public IStore acquireStore() throws InterruptedException {
    
    // dequeue runs outside the lock, so releaseStore and the pause checks can proceed while this
    // thread waits. A skipped store is dropped from the queue; it comes back only when it is
    // enqueued again.
    while (true) { 
        IStore store = (IStore) queue.dequeue();
      
        synchronized(this) {
            // contains relies on the store's equals, while the pause check relies on the id
            // string.
            if ( ! inProgress.contains(store) && ! pausedIds.containsKey(store.getStoreOrguId().toString()) ) {
                inProgress.add(store);
                inProgressIds.put(store.getStoreOrguId().toString(),store);
                return store;
            } 
        }
        // if we got here, store was already in progress or paused so get next store
    }
    
  }
  
  /**
   * Release the specified store and make available for re-processing on the queue
   */
  public synchronized void releaseStore(IStore store) {
    inProgress.remove(store);
    inProgressIds.remove(store.getStoreOrguId().toString());
  }
  
  /**
   * Add a store to the end of the queue
   */
  public void enqueue(IStore store) throws InterruptedException {
    queue.enqueue(store);
  }
  
  /**
   * Remove all elements from the queue
   */
  public void clear() {
    synchronized(this) {
      // Clearing is meant to happen only while no store is in progress.
      Debug.assertThis(inProgress.size() == 0);
    }
    queue.clear();
  }

  /**
   * Pause specified store - i.e. flag not to process it.
   */
  public void setPaused(BigDecimal orgUnitId) {
    // A log line is written only when the state actually changes. A null id throws
    // NullPointerException, as Hashtable does not accept null keys.
    if ( pausedIds.put(orgUnitId.toString(),orgUnitId)  == null ) {
      log.logInfo("Paused store ID "+orgUnitId);
    }
  }
  
  public void setUnPause(BigDecimal orgUnitId) {
    if ( pausedIds.remove(orgUnitId.toString())  != null ) {
      log.logInfo("Unpaused store ID "+orgUnitId);
    }
  }

  /**
   * Returns 1 if the store is not paused, 3 if paused and not in progress,
   * 2 if paused while still in progress.
   */
  public int getPauseStatus(BigDecimal orgUnitId) {

      if ( pausedIds.get(orgUnitId.toString()) == null) {
    	  return 1;
      }
      if ( inProgressIds.get(orgUnitId.toString()) == null) {
    	  return 3;
      }
      return 2;

  }

}
