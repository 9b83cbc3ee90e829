/*
 * Runs the totalling service. The constructor reads the thread count and queue limit, builds one
 * connection manager from configuration and a QueueManager, and hands both to a TotallerPool. run
 * starts the pool and then parks the calling thread until it is interrupted; at that point the
 * pool's threads are stopped and the database connections are closed. Pause and status calls for
 * an org unit go straight to the shared queue manager, and getCurrentTransactions reports what
 * each worker thread is totalling.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.Vector;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

public class TotallerManager implements Runnable {
  private static final ILogHandler log = IDebug.debug.getLogHandler(TotallerManager.class.getName());

  private static final int emptyQueueDelay =
      ConfigManager.getInt("uk.co.calvanex.beanstore.totaller.emptyqueuedelay");

  private ITotaller[] totallers;
  private TotallerPool pool;
  private IQueueManager queueManager;
  private IConnectionManager connManager;

  public TotallerManager() {
    int nrThreads;
    int queueLimit;

    nrThreads = ConfigManager.getInt("uk.co.calvanex.beanstore.totaller.threads");
    queueLimit = ConfigManager.getInt("uk.co.calvanex.beanstore.totaller.queuelimit");
    connManager = getConnectionManager();
    // The same queueLimit setting sizes both the queue manager and the pool.
    queueManager = new QueueManager(queueLimit);
    pool = new TotallerPool(nrThreads, queueLimit, connManager, queueManager);
  }

  public Vector getCurrentTransactions() {
    return pool.getCurrentTransactions();
  }

  /**
   * The for loop goes back into wait() after any notify, so only an interrupt or a failure in
   * pool.start ends this method's blocking.
   */
  public void run() {
    try {
      try {
        pool.start();
        synchronized (this) {
          for (;;) {
            wait();
          }
        }
      } catch (InterruptedException e) {
        // On interrupt the pool is stopped, and close() is still reached through finally if
        // stopping fails; close() stops the pool again before it closes the connection manager.
        try {
          pool.stop();
        } finally {
          close();
        }
      } catch (Throwable e) {
        try {
          pool.stop();
        } finally {
          close();
        }
        throw e;
      }
    } catch (InterruptedException e) {
      log.logWarn("Unexpected InterruptedException", e);
    } catch (RuntimeException e) {
      throw e;
    } catch (Exception e) {
      // Checked failures such as an SQLException from starting the pool are logged. The thread
      // then sleeps a minute and run returns without restarting anything.
      log.logError("", e);
      try {
        Thread.sleep(60000);
      } catch (InterruptedException e2) {
      }
    }
  }

  /**
   * Only the driver key decides which group of settings is used: first totaller.connection.*, then
   * com.cytelin.Corporate.*, then the legacy beanstore.Corporate.*. In the Corporate forms the
   * URL is assembled; protocol "db2" and dbname "STORE" give "jdbc:db2:STORE".
   */
  private final IConnectionManager getConnectionManager() {
    String              driver;
    String              url;
    String              user;
    String              password;
    String              protocol;
    String              dbname;
    IConnectionManager  connManager;

    driver = ConfigManager.getString("uk.co.calvanex.beanstore.totaller.connection.driver");
    url = ConfigManager.getString("uk.co.calvanex.beanstore.totaller.connection.url");
    user = ConfigManager.getString("uk.co.calvanex.beanstore.totaller.connection.user");
    password = ConfigManager.getString("uk.co.calvanex.beanstore.totaller.connection.password");
    if (driver == null) {
      driver = ConfigManager.getString("com.cytelin.Corporate.driver");
      protocol = ConfigManager.getString("com.cytelin.Corporate.protocol");
      dbname = ConfigManager.getString("com.cytelin.Corporate.dbname");
      url = "jdbc:" + protocol + ":" + dbname;
      user = ConfigManager.getString("com.cytelin.Corporate.user");
      password = ConfigManager.getString("com.cytelin.Corporate.password");
      if (driver == null) {
        // Fall back to the legacy beanstore.Corporate.* settings.
        driver = ConfigManager.getString("beanstore.Corporate.driver");
        protocol = ConfigManager.getString("beanstore.Corporate.protocol");
        dbname = ConfigManager.getString("beanstore.Corporate.dbname");
        url = "jdbc:" + protocol + ":" + dbname;
        user = ConfigManager.getString("beanstore.Corporate.user");
        password = ConfigManager.getString("beanstore.Corporate.password");
        if (driver == null) {
          throw new RuntimeException("No database connection details specified.");
        } else {
          log.logWarn("Use of legacy DB connection format (beanstore.Corporate.driver=...)");
        }
      }
    }
    
    connManager = ConnectionManagerFactory.newInstance(driver, url, user, password);
    return connManager;
  }

  /**
   * The pool is stopped first so that no worker is still using a connection when the connection
   * manager is closed.
   */
  public void close() throws SQLException, InterruptedException {
    pool.stop();
    connManager.close();
  }
  
  /**
   * Paused state is kept per org unit id inside the queue manager; these three methods add no
   * logic of their own.
   */
  public void setPaused(BigDecimal orgUnitId) {
    queueManager.setPaused(orgUnitId);          
  }

  public void setUnPause(BigDecimal orgUnitId) {
    queueManager.setUnPause(orgUnitId);          
  }
  
  public int getPauseStatus(BigDecimal orgUnitId) {
    return queueManager.getPauseStatus(orgUnitId);
  }
  
  /**
   * run blocks in wait(), so main does not return until this thread is interrupted or run fails.
   */
  public static void main(String[] args) {
    (new TotallerManager()).run();
  }
}
