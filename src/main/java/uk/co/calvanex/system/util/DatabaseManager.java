/*
 * Prepares JDBC access. setDriver loads a database's driver class so that it registers with
 * DriverManager, and getConnection then asks DriverManager for a new connection to a URL. Nothing
 * is pooled or cached, so each call opens its own connection.
 */
package uk.co.calvanex.system.util;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

/**
 * Registers the JDBC drivers of named databases and opens connections to them by URL.
 */
public class DatabaseManager
{
    private static ILogHandler log = IDebug.debug.getLogHandler(DatabaseManager.class.getName());

    /**
     * Names the database at <code>url</code> and loads its driver class (none when the
     * class name is empty or null: a driver already on the classpath registers itself).
     */
    public static synchronized void setDriver(String name, String url, String driverClass)
        throws ClassNotFoundException
    {
        if (driverClass != null && driverClass.length() > 0)
            Class.forName(driverClass);
        // The name and URL are only logged; nothing here stores them.
        log.logInfo("Database " + name + " at " + url);
    }

    /** A new connection; a null user logs on without user and password. */
    public static Connection getConnection(String url, String user, String password)
        throws SQLException
    {
        if (user == null)
            return DriverManager.getConnection(url);
        return DriverManager.getConnection(url, user, password);
    }
}
