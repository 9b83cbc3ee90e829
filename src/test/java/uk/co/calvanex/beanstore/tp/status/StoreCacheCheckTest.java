/*
 * Seeds the corporate DEVICE table with four tills, serves fake JMX answers for two of them, runs
 * StoreCacheCheck against the same H2 database and asserts on what it prints to standard output.
 * The expected version comes from DEVC_CACHE_VERSION and the actual one from the till's
 * CurrentCacheVersion attribute.
 */
package uk.co.calvanex.beanstore.tp.status;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.util.Properties;

import org.junit.Test;

public class StoreCacheCheckTest
{
    @Test
    public void comparesEachTillsCacheVersionWithTheDatabase() throws Exception
    {
        Properties p = new Properties();
        p.load(getClass().getResourceAsStream("/beanstore.properties"));
        Connection c = ToolsDb.corporate("INSERT INTO DEVICE (DEVC_ID, ORGU_ID, DVTP_ID, DEVC_USABLE, DEVC_HARDWARE_ID, DEVC_CACHE_VERSION) VALUES"
            + " (1, 101, 1, 1, 'localhost', 7), (2, 101, 1, 1, '127.0.0.1', 8), (3, 101, 1, 1, 'nowhere.invalid', 7), (4, 101, 1, 0, 'retired', 1)");
        Properties tills = new Properties();
        tills.setProperty("localhost.CurrentCacheVersion", "7");
        tills.setProperty("127.0.0.1.CurrentCacheVersion", "6");
        TillJmx jmx = new TillJmx(tills);
        PrintStream out = System.out;
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        // The check reports only by printing, so standard output is swapped for a buffer and
        // restored in the finally block before any assertion runs.
        System.setOut(new PrintStream(b, true));
        try
        {
            // The -jmxport 18052 given here is the port TillJmx listens on.
            new StoreCacheCheck(new String[] {"-protocol", "h2", "-dbname", p.getProperty("beanstore.Corporate.dbname"), "-user", "sa", "-password",
                "", "-jmxport", "18052"});
        }
        finally
        {
            System.setOut(out);
            jmx.stop();
            c.close();
        }
        String s = b.toString();
        assertTrue(s, s.contains("Till:localhost Expected cache version:7 Actual:7"));
        assertTrue(s, s.contains("Till:127.0.0.1 Expected cache version:8 Actual:6"));
        assertTrue(s, s.contains("Trouble connecting to the till nowhere.invalid"));
        assertTrue("unusable tills are not asked", !s.contains("retired"));
    }
}
