/*
 * Owns the worker threads that total transactions. start creates size TotallerThreads named TT0,
 * TT1 and so on, plus one QueueThread; all of them share the connection manager and queue manager
 * and are listed in activeThreads. stop interrupts every listed thread and waits until each has
 * taken itself out through removeThread, then clears the queue. fail stops the pool, waits a
 * minute and starts it again, and the failing flag lets only one caller do this at a time.
 */
package uk.co.calvanex.beanstore.totaller;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

public class TotallerPool {
  private static final ILogHandler log = IDebug.debug.getLogHandler(TotallerPool.class.getName());
  private Vector activeThreads;
  private IQueueManager queueManager;
  private int size;
  private IConnectionManager connManager;
  private boolean failing;

  public TotallerPool(int size, int queueSize, IConnectionManager connManager, IQueueManager queueManager) {
    this.activeThreads = new Vector();
    this.failing = false;
    this.size = size;
    this.connManager = connManager;
    this.queueManager = queueManager;
  }

  /**
   * Only TotallerThread entries are read, so the QueueThread adds nothing here; an entry is null
   * for a worker that has not yet begun a transaction.
   */
  public Vector getCurrentTransactions() {
    Vector  v;
    Enumeration threads;
    Object  thread;

    v = new Vector();
    threads = activeThreads.elements();
    while (threads.hasMoreElements()) {
      thread = threads.nextElement();
      if (thread instanceof TotallerThread) {
        v.addElement(((TotallerThread)thread).getCurrentTransaction());
      }
    }

    return v;
  }

  public synchronized void start() throws SQLException,
      ClassNotFoundException {
    int index;
    String threadName;
    TotallerThread t;
    // start needs an empty pool that is not failing and has a positive size; after stop the pool
    // is empty again and can be restarted.
    Debug.assertThis(activeThreads.size() == 0);
    Debug.assertThis(!failing);
    Debug.assertThis(size > 0);

    for (index = 0; index < size; index++) {
      threadName = "TT" + index;
      t = new TotallerThread(this, connManager, threadName, queueManager);
      activeThreads.addElement(t);
      t.start();
    }    
    QueueThread qt = new QueueThread(this, connManager, "QueueThread", queueManager);
    activeThreads.addElement(qt);
    qt.start();
  }

  /**
   * notifyAll wakes stop(), which is waiting for activeThreads to empty.
   */
  public synchronized void removeThread(Thread thread) {
    activeThreads.removeElement(thread);
    notifyAll();
  }

  public synchronized void stop() throws InterruptedException {
    Enumeration threads;
    Thread t;

    if (log.isLogInfoEnabled()) {
      log.logInfo("Closing ThreadPool", null);
    }
    threads = activeThreads.elements();
    while (threads.hasMoreElements()) {
      t = (Thread) threads.nextElement();
      t.interrupt();
    }

    // wait() releases this monitor so that exiting threads can enter removeThread; stop returns
    // only once every thread has removed itself.
    while (activeThreads.size() > 0) {
      wait();
    }
    queueManager.clear();    
  }

  public void fail() throws InterruptedException {
    log.logError("SEVERE ERROR. Shutting down ThreadPool", null);
    synchronized (this) {
      if (failing) {
        // Ignore as we are already closing down.
        return;
      }
      failing = true;
    }
    // When fail is reached from TotallerThread.run, the calling thread has already removed itself
    // from activeThreads, so stop does not wait on it. If the restart fails with a checked
    // exception, fail calls itself, which gives another minute's pause and another retry.
    try {
      stop();
    } finally {
      synchronized (this) {
        failing = false;
      }
    }
    Debug.resourceReport();
    Thread.sleep(60000);
    try {
      if (log.isLogWarnEnabled()) {
        log.logWarn("Attempting to restart ThreadPool", null);
      }
      start();
    } catch (RuntimeException e) {
      throw e;
    } catch (Exception e) {
      log.logError("Could not restart pool", e);
      fail();
    }
  }

}
