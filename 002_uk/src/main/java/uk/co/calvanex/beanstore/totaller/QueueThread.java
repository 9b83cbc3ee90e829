package uk.co.calvanex.beanstore.totaller;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

/**
 * Thread that periodically fetches the list of stores and adds each of them
 * to the totaller queue.
 */

public class QueueThread extends Thread implements Runnable {

  /**
   * Logger for this class.
   */
  private static final ILogHandler log = IDebug.debug.getLogHandler(QueueThread.class.getName());
  
  /**
   * Delay between checks on an empty queue (in milliseconds)
   */
  private static final int emptyQueueDelay = ConfigManager.getInt("uk.co.calvanex.beanstore.totaller.emptyqueuedelay");
  
  /**
   * Totaller pool.
   */
  private TotallerPool pool;
  
  private IQueueManager queueManager;

  /**
   * Connection manager.
   */
  private IConnectionManager connManager;

   /**
   * Initialise Thread.
   * @param pool totaller pool 
   * @param connManager JDBC connection manager
   * @param threadName name for this thread
   * @param queueManager queue manager to use
   */
  public QueueThread(TotallerPool pool,IConnectionManager connManager, String threadName ,IQueueManager queueManager) throws SQLException, ClassNotFoundException {
    this.connManager = connManager;
    this.pool = pool;
    this.queueManager = queueManager;
  }
  
  /**
   * Run totaller queue manager.
   */
  public void run() { 
    // The inner finally removes this thread from the pool on every exit, before any outer catch
    // logs or reports the failure.
    try {
      try {
        processQueue();
      } finally {
        pool.removeThread(this);
      }
    } catch (InterruptedException except) {
    } catch (SQLException except) {
      // The pool is told of the failure only for SQL errors. An interrupt ends the thread quietly.
      log.logError("Error in TotallerThread; restarting",except);
      try {
      	pool.fail();
      } catch (InterruptedException except2) { } // ignore
    } catch (Throwable t) {
      Debug.fail("Unknown Exception",t);
    }
  }
 
  /**
   * Process main queue for this thread
   * @throws InterruptedException
   * @throws SQLException
   */
  private void processQueue() throws  InterruptedException, SQLException, ClassNotFoundException {

    // set up connection etc
	Context context = ContextFactory.newInstance(connManager);
    
    try {
      // Thread.interrupted clears the flag. The throw after the loop lets run treat this exit like
      // any other interrupt.
      while (!Thread.interrupted()) {
        // get list of stores from the db
        Vector stores = getStores(context);
        
        // add each store to the queue
        Enumeration storeElements = stores.elements();

        while (storeElements.hasMoreElements()) {
          // Every store is enqueued on each cycle, even one still queued or in progress.
          // acquireStore skips stores that are in progress or paused.
          queueManager.enqueue((IStore)storeElements.nextElement());
        }
        
        pause();
      }
      throw new InterruptedException();
    } finally {
      // The context is closed on every exit, including an interrupt.
      context.close();
    }
  }
  
  /**
   * Get a list of all stores that are to be processed.
   */
  private Vector getStores(Context context) throws SQLException {
    // On a SQLException the error is logged and the stores read so far are returned, possibly
    // none. The rollback runs whether or not the fetch failed.
    Vector stores = new Vector();
    try {
      IStoreLookup storeLookup = context.getStoreLookup();
      IRecordIterator storeIter = storeLookup.fetchStores();

      try {
        while (storeIter.hasMoreRecords()) {
          stores.addElement(storeIter.nextRecord());
        }
      } finally {
        storeIter.close();
      }

    } catch (SQLException except) {
      log.logError("Problem getting list of stores",except);
    }
    // ensure db transaction closed
    context.rollback();
    
    return stores;
  }

  /**
   * Pause for a while before checking queue again.
   */
  private synchronized void pause() throws InterruptedException {
    if (log.isLogInfoEnabled()) { log.logInfo("Waiting "+emptyQueueDelay,null); }
    // Returns after emptyQueueDelay milliseconds or on notify, and throws InterruptedException if
    // interrupted. A delay of 0 waits until notified.
    wait(emptyQueueDelay);
  }

}
