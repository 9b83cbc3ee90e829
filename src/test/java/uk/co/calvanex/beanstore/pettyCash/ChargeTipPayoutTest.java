package uk.co.calvanex.beanstore.pettyCash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.ObjectInputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Vector;
import java.util.zip.GZIPInputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import uk.co.calvanex.beanstore.server.TxnHeaderData;
import uk.co.calvanex.system.common.ClientHTTPServerData;
import uk.co.calvanex.system.data.Database;
import uk.co.calvanex.system.data.LookupFactory;
import uk.co.calvanex.system.engine.Input;
import uk.co.calvanex.system.engine.PosEngine;
import uk.co.calvanex.system.engine.PosMain;
import uk.co.calvanex.system.util.InputQueue;

/**
 * The charged-tip payout from the till's keys (J27): the server's operator code keyed, then
 * Tip payout. No code or an unknown one, a server with no charged tips and a server paid in
 * full are refused; server 1002's 4.50 is paid out of the drawer and posted (type 77, for the
 * server). The central server is a listener on port 23412.
 */
public class ChargeTipPayoutTest
{
    private static PosEngine engine;
    private static File dir;
    private static HttpServer server;
    private static Vector headers = new Vector();

    @BeforeClass
    public static void start() throws Exception
    {
        dir = Files.createTempDirectory("tippayout").toFile();
        System.setProperty("beanstore.till.database.url", "jdbc:h2:mem:tippayout;DB_CLOSE_DELAY=-1");
        System.setProperty("till.device.dir", dir + "/devices");
        System.setProperty("till.offline.dir", dir + "/offline");
        System.setProperty("beanstore.server.url", "http://127.0.0.1:23412/txn");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 23412), 0);
        server.createContext("/txn", exchange -> {
            try
            {
                Vector rows = ((ClientHTTPServerData)new ObjectInputStream(new GZIPInputStream(exchange.getRequestBody())).readObject()).vector;
                for (int i = 0; i < rows.size(); i++)
                    if (rows.elementAt(i) instanceof TxnHeaderData)
                        headers.addElement(rows.elementAt(i));
            }
            catch (ClassNotFoundException e)
            {
                throw new IllegalStateException(e);
            }
            exchange.sendResponseHeaders(200, 0);
            java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(new java.util.zip.GZIPOutputStream(exchange.getResponseBody()));
            out.writeObject("OK");
            out.close();
        });
        server.start();
        engine = PosMain.start("main.state", !java.awt.GraphicsEnvironment.isHeadless());
        // a database made earlier in this JVM by another till test has not had the flows' data
        Database db = LookupFactory.database();
        if (db.columns("SESSIONSTATUS").isEmpty())
            db.getConnection().createStatement().execute("RUNSCRIPT FROM 'classpath:/schema/till-flows.sql'");
    }

    @AfterClass
    public static void stop() throws Exception
    {
        engine.getStateManager().stop();
        server.stop(0);
        java.nio.file.Files.walk(dir.toPath()).sorted(java.util.Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
    }

    private static void key(String name, String text)
    {
        InputQueue.queueKeyInput(new Input("Keyboard." + name, text, true, true));
    }

    private static void waitFor(String state) throws InterruptedException
    {
        for (int i = 0; i < 100 && !state.equals(engine.getCurrentState().getName()); i++)
            Thread.sleep(50);
        assertEquals(state, engine.getCurrentState().getName());
    }

    /** Tip payout for code, its message answered: the headers posted meanwhile. */
    private static int payout(String code) throws Exception
    {
        int before = headers.size();
        key("tippayout", code);
        key("Enter", "");
        Thread.sleep(800);
        return headers.size() - before;
    }

    @Test
    public void paysTheServersChargedTipsOnce() throws Exception
    {
        waitFor("LoggedOff");
        key("Enter", "1002");
        key("Enter", "5678");
        waitFor("Sale");
        Thread.sleep(600);
        assertEquals(0, payout(""));           // no server keyed
        assertEquals(0, payout("4711"));       // no such operator
        assertEquals(0, payout("1001"));       // no charged tips today
        assertEquals(1, payout("1002"));
        TxnHeaderData paid = (TxnHeaderData)headers.lastElement();
        assertEquals(77, paid.transactionTypeTransactionType);
        assertEquals("1002", paid.salesPersonCode);
        assertTrue(paid.valueDue.toString(), paid.valueDue.toString().startsWith("-4.5"));

        LookupFactory.database().getConnection().createStatement().execute("UPDATE TOTALOPERATORTIP SET PAIDOUT = 4.5 WHERE OPERATORID = '1002'");
        assertEquals(0, payout("1002"));       // paid in full
        waitFor("Sale");
    }
}
