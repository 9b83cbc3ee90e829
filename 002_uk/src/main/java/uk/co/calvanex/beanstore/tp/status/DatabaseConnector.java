/*
 * Lazily creates one shared connector that reads the beanstore connection settings, registers the
 * driver and builds a connection pool. getConnection hands out a proxy around a pooled connection.
 * Closing the proxy fires a callback that passes the real connection to close, which gives it back
 * to the pool. Settings come first from a classpath resource, and from JVM system properties when
 * the resource yields no driver.
 */
package uk.co.calvanex.beanstore.tp.status;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import uk.co.calvanex.system.engine.server.ProxyJdbcCloseConnection;
import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;
import uk.co.calvanex.system.util.DatabaseManager;

/**
 * This class will handle connection functionality with the central
 * beanstore database
 */

public class DatabaseConnector {
	/**
	 * The instance and all settings are static, so every caller shares one pool.
	 */
	private static DatabaseConnector connector = null;
	private static String url = null;
	private static String driver = null;
	private static String username = null;
	private static String password = null;
	private static ILogHandler log = IDebug.debug.getLogHandler(DatabaseConnector.class.getName());
	private static PooledConnection pooledConnection = null;

	/**
	 * Constructor - load the properties file and set local variables
	 */
	private DatabaseConnector() throws IOException, ClassNotFoundException, SQLException {
		loadProperties();
		// Create the pooled connection
		pooledConnection = new PooledConnection(driver, url, username, password);
	}

	/**
	 * Create connection
	 */
	public static synchronized DatabaseConnector getConnector() {
		// A creation failure is logged and null is returned; connector stays null, so the next
		// call tries again.
		try {
			if (connector == null)
				connector = new DatabaseConnector();
		} catch (Exception e) {
			log.logError("Failed to create Database connection", e);
		}
		return connector;
	}

	/**
	 * Close connection
	 */
	protected void close(final Connection connection) {
		try {
			pooledConnection.close(connection);
		} catch (SQLException sqle) {
			log.logError("Failed to close Database connection", sqle);
		}
	}

	/**
	 * Return connection
	 */
	public synchronized Connection getConnection() {
		try {
			// The callback receives the underlying connection, not the proxy, and hands it to the
			// pool when the caller closes the proxy.
			ProxyJdbcCloseConnection.ICallback callback = new ProxyJdbcCloseConnection.ICallback() {
				public void connectionClosed(Connection proxyConnection, Connection connection) {
					connector.close(connection);
				}
			};

			return (new ProxyJdbcCloseConnection(pooledConnection.getConnection(), callback)).proxy();
		} catch (SQLException sqle) {
			// Callers get null on failure and must check before use.
			log.logError("Failed to get Database connection", sqle);
			return null;
		}
	}

	/**
	 * Load properties from file or JVM line
	 */
	private void loadProperties() throws IOException {
		Properties p = new Properties();
		String dbName = null;

		// Try loading properties from file
		try {
			// A missing resource or a read error is silently ignored, which leaves driver null so
			// the system-property fallback below runs.
			p.load(getClass().getResourceAsStream("/beanstore.properties"));

			driver = p.getProperty("beanstore.Corporate.driver");
			dbName = p.getProperty("beanstore.Corporate.dbname");
			// Built as "jdbc:" + protocol + ":" + dbname; a missing protocol or dbname appears as
			// the text null.
			url = "jdbc:" + p.getProperty("beanstore.Corporate.protocol") + ":" + dbName;
			password = p.getProperty("beanstore.Corporate.password");
			username = p.getProperty("beanstore.Corporate.user");
		} catch (Exception e) {
		}

		// If no properties read, try reading from JVM line
		if (driver == null) {
			// All five values are taken from system properties, replacing any the file did
			// provide.
			driver = System.getProperty("beanstore.Corporate.driver");
			dbName = System.getProperty("beanstore.Corporate.dbname");
			url = "jdbc:" + System.getProperty("beanstore.Corporate.protocol") + ":" + dbName;
			password = System.getProperty("beanstore.Corporate.password");
			username = System.getProperty("beanstore.Corporate.user");
		}

		// Register the driver with the DatabaseManager
		try {
			DatabaseManager.setDriver(dbName, url, driver);
		} catch (Exception e) {
			log.logError("Failed to get DatabaseCOnenction", e);
		}
	}
}
