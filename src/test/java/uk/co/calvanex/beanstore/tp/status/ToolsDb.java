/*
 * Opens an H2 connection to the database named in beanstore.properties under the given key, wipes
 * it, rebuilds it from the schema scripts and inserts the test's rows. corporate and sys pick the
 * key and the scripts.
 */
package uk.co.calvanex.beanstore.tp.status;

import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Properties;

import org.h2.tools.RunScript;

/**
 * The in-memory databases of the tools' tests (test beanstore.properties), emptied and made
 * anew from the shipped schema, with the rows a test gives.
 */
public class ToolsDb
{
    public static Connection corporate(String... rows) throws Exception
    {
        return open("beanstore.Corporate.dbname", new String[] {"corporate.sql", "tools.sql"}, rows);
    }

    public static Connection sys(String... rows) throws Exception
    {
        return open("beanstore.management.monitor.database.dbname", new String[] {"cdb_sys.sql"}, rows);
    }

    private static Connection open(String key, String[] scripts, String[] rows) throws Exception
    {
        Properties p = new Properties();
        p.load(ToolsDb.class.getResourceAsStream("/beanstore.properties"));
        Connection c = DriverManager.getConnection("jdbc:h2:" + p.getProperty(key));
        Statement s = c.createStatement();
        // Dropping everything first keeps rows left by an earlier test from leaking into this one.
        s.execute("DROP ALL OBJECTS");
        for (String script : scripts)
            RunScript.execute(c, new InputStreamReader(ToolsDb.class.getResourceAsStream("/schema/" + script)));
        for (String row : rows)
            s.execute(row);
        s.close();
        // The connection stays open and belongs to the caller, who must close it.
        return c;
    }
}
