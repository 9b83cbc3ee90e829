/*
 * Gives totaller tests a named in-memory H2 database in Oracle mode, loaded from the schema and
 * sample scripts on the classpath. It also offers a helper that reads one value and one that runs
 * TotallerManager on a thread until a queue empties. The static block runs when the class is first
 * used, so its settings are in place before open or url runs and before a totaller class reads
 * them.
 */
package uk.co.calvanex.beanstore.totaller;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.io.InputStreamReader;

import org.h2.tools.RunScript;

/**
 * The totaller's test settings (system properties, read before any totaller class loads) and an
 * in-memory corporate database made from the shipped schema and sample data.
 */
class TotallerTestDatabase
{
    static
    {
        System.setProperty("uk.co.calvanex.beanstore.totaller.emptyqueuedelay", "200");
        System.setProperty("uk.co.calvanex.beanstore.totaller.statusport", "16667");
        System.setProperty("uk.co.calvanex.beanstore.totaller.controller.rmiregistry", "localhost:16690");
        System.setProperty("java.naming.provider.url", "tcp://localhost:16662");
    }

    /** The URL of the in-memory database <code>name</code>. */
    static String url(String name)
    {
        // DB_CLOSE_DELAY=-1 keeps the database alive after its last connection closes, so the
        // totaller's connections and the test's share the data. NON_KEYWORDS=VALUE lets a column
        // be named VALUE.
        return "jdbc:h2:mem:" + name + ";MODE=Oracle;NON_KEYWORDS=VALUE;DB_CLOSE_DELAY=-1";
    }

    /**
     * Creates database <code>name</code> from the schema and the sample data and makes it the
     * totaller's database.
     */
    static Connection open(String name) throws Exception
    {
        // The totaller reads its database URL from this property, so it must be set before the
        // totaller connects.
        System.setProperty("uk.co.calvanex.beanstore.totaller.connection.url", url(name));
        Connection c = DriverManager.getConnection(url(name), "sa", "");
        // getResourceAsStream returns null when a script isn't on the classpath, and
        // InputStreamReader then throws NullPointerException.
        RunScript.execute(c, new InputStreamReader(TotallerTestDatabase.class.getResourceAsStream("/schema/corporate.sql")));
        RunScript.execute(c, new InputStreamReader(TotallerTestDatabase.class.getResourceAsStream("/schema/corporate-sample.sql")));
        return c;
    }

    /** The first column of the first row, as a string. */
    static String value(Connection c, String sql) throws SQLException
    {
        Statement s = c.createStatement();
        try
        {
            ResultSet rs = s.executeQuery(sql);
            // Returns null when the query yields no row.
            return rs.next() ? rs.getString(1) : null;
        }
        finally
        {
            s.close();
        }
    }

    /** Runs TotallerManager until no queue row of the query is left, then stops it. */
    static void runManager(Connection c, String pendingSql) throws Exception
    {
        final TotallerManager manager = new TotallerManager();
        Thread thread = new Thread(new Runnable() { public void run() { manager.run(); } });
        thread.start();
        // Polls every 100 ms and stops waiting after eight seconds even if rows remain, so a stuck
        // manager ends the wait instead of hanging the test.
        long end = System.currentTimeMillis() + 8000;
        while (!"0".equals(value(c, pendingSql)) && System.currentTimeMillis() < end)
            Thread.sleep(100);
        // The manager is stopped by interrupt. join waits at most five seconds and does not fail
        // if the thread is still running.
        thread.interrupt();
        thread.join(5000);
    }
}
