package uk.co.calvanex.beanstore.totaller;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;
import uk.co.calvanex.util.encryption.IEncryptionModule;

/**
 * Pools ConnectionImpl objects. acquire and release are synchronized, and the pool is handed out
 * in FIFO order.
 */
public class ConnectionManager implements IConnectionManager {

  private static final ILogHandler log = IDebug.debug.getLogHandler(ConnectionManager.class.getName());

  private static final int transactionIsolationLevel = ConfigManager
      .getInt("uk.co.calvanex.beanstore.totaller.transactionisolationlevel");

  private Vector pool = new Vector();

  /**
   * Static, so the most recently constructed manager decides the module used by every instance.
   */
  private static IEncryptionModule encryptionModule = null;

  private String driver;
  private String url;
  private String user;
  private String password;

  /**
   * Creates a ConnectionManager that will create real connections for the
   * specified JDBC driver and URL. To use a DataSource as the connection, use
   * the special JNDI URL, jdbc:jndi:name
   * 
   * @param driver
   *          JDBC Driver class to use for creating connections. Can be null if
   *          using a DataSource.
   * @param url
   *          JDBC URL to use for creating connections or JNDI DataSource name.
   * @param user
   *          User name for database access
   * @param password
   *          Password for database access.
   */
  public ConnectionManager(String driver, String url, String user, String password) {
    this.driver = driver;
    this.url = url;
    this.user = user;
    this.password = password;

    String encryptionModuleClassname = ConfigManager.getString("beanstore.encryption.module.classname");

    if (encryptionModuleClassname != null) {
      // attempt to load encryption module
      try {
        encryptionModule = (IEncryptionModule) Class.forName(encryptionModuleClassname).newInstance();
      }
      catch (Exception e) {
        log.logError("Failed to create encryption module object", e);
        encryptionModule = null;
      }
    }
    else {
      log.logError("Encryption module classname not defined");
    }
  }

  /**
   * Acquires a connection from the connection pool.
   * 
   * @exception SQLException
   *              An error occurred creating connection
   * @exception ClassNotFoundException
   *              An error occurred creating connection
   */
  public synchronized IConnection acquireConnection() throws SQLException, ClassNotFoundException {

    IConnection conn;
    Connection realConn;

    if (pool.size() > 0) {
      conn = (IConnection) pool.elementAt(0);
      pool.removeElementAt(0);
    }
    else {

      String realUser = user;
      String realPassword = password;
      // Credentials are decrypted only when a new connection is opened. Pooled connections are
      // reused as they are.
      if (encryptionModule != null) {
        try {
          realUser = encryptionModule.decrypt(user);
          realPassword = encryptionModule.decrypt(password);
        }
        catch (Exception e) {
          log.logError("Error occurred decrypting database user/password", e);
          throw new java.sql.SQLException("Error occurred decrypting database user/password");
        }
      }
      // Create a new connection
      if (url.startsWith("jdbc:jndi:")) {
        // Create connection from DataSource
        try {
          // "jdbc:jndi:" is 10 characters, so the rest of the URL is the DataSource name.
          DataSource ds = (DataSource) new InitialContext(System.getProperties()).lookup(url.substring(10));
          realConn = ds.getConnection(realUser, realPassword);
        }
        catch (NamingException e) {
          throw new SQLException(e.toString());
        }
      }
      else {
        // Create connection from JDBC Driver
        Class.forName(driver);
        realConn = DriverManager.getConnection(url, realUser, realPassword);
      }

      // Applied only to newly opened connections. Callers must commit, and the isolation level
      // comes from config.
      realConn.setAutoCommit(false);
      realConn.setTransactionIsolation(transactionIsolationLevel);

      conn = new ConnectionImpl(realConn);
    }

    Debug.resourceAcquired(conn);

    return conn;
  }

  /**
   * Release a connection back into the pool.
   * 
   * @exception SQLException
   *              An error occurred releasing connection
   */
  public synchronized void releaseConnection(IConnection conn) throws SQLException {
    // The connection must be a ConnectionImpl, because the casts below throw otherwise.
    Debug.resourceReleased(conn);

    // Prevent wedged connections from being added to the pool.
    try {
      ((ConnectionImpl) conn).clearCache();
      ((ConnectionImpl) conn).rollback();
      // A connection is pooled only after its cache is cleared and its work is rolled back. On
      // failure it is closed and dropped.
      pool.addElement(conn);
    }
    catch (SQLException e) {
      // Close and don't release.
      log.logError("Exception releasing connection", e);

      try {
        ((ConnectionImpl) conn).close();
      }
      catch (SQLException ex) {
      }
    }
  }

  /**
   * Closes connection manager. Any connections held in the connection pool will
   * be closed. Connections that have been acquired but not released are
   * ignored.
   * 
   * @exception SQLException
   *              An error occurred closing connection
   */
  public synchronized void close() throws SQLException {
    // Only idle pooled connections are closed.
    for (Enumeration elements = pool.elements(); elements.hasMoreElements();) {
      ((ConnectionImpl) elements.nextElement()).close();
    }

    pool.removeAllElements();
  }

}
