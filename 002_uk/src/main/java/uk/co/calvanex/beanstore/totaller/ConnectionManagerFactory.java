package uk.co.calvanex.beanstore.totaller;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

/**
 * Each call returns a separate manager with its own empty pool. Each one also reloads the shared
 * static encryption module.
 */
public class ConnectionManagerFactory {

  private static final ILogHandler log = IDebug.debug.getLogHandler(ConnectionManagerFactory.class.getName());

  /**
   * Creates the connection manager for the specified JDBC driver and URL. To
   * use a DataSource as the connection, use the special JNDI URL, jdbc:jndi:
   * name.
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
   * @return New ConnectionManager instance
   */
  public static IConnectionManager newInstance(String driver, String url, String user, String password) {

    return (new ConnectionManager(driver, url, user, password));

  }

}
