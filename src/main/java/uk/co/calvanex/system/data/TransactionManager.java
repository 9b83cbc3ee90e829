/*
 * Creates, on first use, one server Database from system properties and runs its init scripts. It
 * then builds one DataServer over that database when getServer is first called. Both methods are
 * synchronized, so concurrent first calls still share a single instance.
 */
package uk.co.calvanex.system.data;

import uk.co.calvanex.system.iface.server.IServer;
import uk.co.calvanex.system.iface2.IServerFactoryManager;
import uk.co.calvanex.system.iface2.ITransactionManager;

/**
 * The server transaction of an instance: one connection (not auto-committed) to the server
 * database, the system property <code>beanstore.server.database.url</code> (default
 * {@link #DEFAULT_URL}; user and password <code>beanstore.server.database.user</code> and
 * <code>.password</code>, default sa and empty). Its table and column names and queries are
 * the "corporate" ones of records.properties and queries.properties (setting
 * <code>beanstore.server.database.names</code>). The scripts of
 * <code>beanstore.server.database.init</code> run when the database has no tables yet.
 */
public class TransactionManager implements ITransactionManager, IServerFactoryManager
{
    /**
     * An H2 file database under ./data/corporate in Oracle compatibility mode. NON_KEYWORDS lets
     * VALUE serve as an identifier, and AUTO_SERVER lets other processes open the same file.
     */
    public static final String DEFAULT_URL = "jdbc:h2:./data/corporate;MODE=Oracle;NON_KEYWORDS=VALUE;AUTO_SERVER=TRUE";

    private Database database;
    private DataServer server;

    public synchronized Database getDatabase()
    {
        if (database == null)
        {
            database = new Database(System.getProperty("beanstore.server.database.url", DEFAULT_URL),
                System.getProperty("beanstore.server.database.user", "sa"), System.getProperty("beanstore.server.database.password", ""), false,
                System.getProperty("beanstore.server.database.names", "corporate"));
            try
            {
                // With the default empty property, init receives an empty script list.
                database.init(System.getProperty("beanstore.server.database.init", ""));
            }
            catch (java.sql.SQLException e)
            {
                // The field is already assigned at this point, so later calls return this same
                // instance without running init again.
                throw new IllegalStateException("Server database " + database.getUrl() + ": " + e.getMessage());
            }
        }
        return database;
    }

    public synchronized IServer getServer()
    {
        if (server == null)
            server = new DataServer(getDatabase());
        return server;
    }
}
