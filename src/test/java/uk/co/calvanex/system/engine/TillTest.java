package uk.co.calvanex.system.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Vector;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.sun.net.httpserver.HttpServer;

import uk.co.calvanex.beanstore.controls.LightWeightTouchscreenEJ;
import uk.co.calvanex.beanstore.posbase.IOperator;
import uk.co.calvanex.system.common.ClientHTTPServerData;
import uk.co.calvanex.system.util.InputQueue;

/**
 * The till as a cashier runs it (J20-J22), from its own state file and seed data, the
 * input queued as the window queues it; the central server is a listener on port 18401.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TillTest
{
    private static PosEngine engine;
    private static HttpServer server;
    private static Vector posted = new Vector();
    private static File dir;

    @BeforeClass
    public static void start() throws Exception
    {
        dir = Files.createTempDirectory("till").toFile();
        System.setProperty("beanstore.till.database.url", "jdbc:h2:mem:tilltest;DB_CLOSE_DELAY=-1");
        System.setProperty("till.device.dir", dir + "/devices");
        System.setProperty("till.offline.dir", dir + "/offline");
        System.setProperty("beanstore.server.url", "http://127.0.0.1:18401/txn");
        start18401();
        engine = PosMain.start("main.state", false);
    }

    /** The central server stand-in: keeps the rows posted to it. */
    private static void start18401() throws Exception
    {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18401), 0);
        server.createContext("/txn", exchange -> {
            try
            {
                ClientHTTPServerData data = (ClientHTTPServerData)new ObjectInputStream(
                    new GZIPInputStream(exchange.getRequestBody())).readObject();
                posted.addElement(data.vector);
            }
            catch (ClassNotFoundException e)
            {
                throw new java.io.IOException(e);
            }
            exchange.sendResponseHeaders(200, 0);
            ObjectOutputStream out = new ObjectOutputStream(new GZIPOutputStream(exchange.getResponseBody()));
            out.writeObject("OK");
            out.close();
        });
        server.start();
    }

    @AfterClass
    public static void stop()
    {
        engine.getStateManager().stop();
        server.stop(0);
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

    /** Waits until the engine has taken all input queued. */
    private static void settle() throws InterruptedException
    {
        Thread.sleep(600);
    }

    @Test
    public void j20_startsWithBeansAndStartState() throws Exception
    {
        waitFor("LoggedOff");
        assertNotNull(TillWindow.getInstance().getApplet("posinput"));
        assertTrue(engine.getSupportObject("EJ") instanceof LightWeightTouchscreenEJ);
        assertNotNull(engine.getAppData().getValue("till"));
        assertEquals("EnterOperator", engine.getSystemDataImpl().getPrompt());
    }

    @Test
    public void j21_logonRefusedThenKeyedAndSwiped() throws Exception
    {
        key("Enter", "9999");          // unknown operator: refused
        key("Enter", "");              // the message answered
        settle();
        assertEquals("LoggedOff", engine.getCurrentState().getName());
        assertNull(engine.getAppData().getValue("operator"));

        key("Enter", "1002");
        key("Enter", "5678");          // password
        waitFor("Sale");
        assertEquals("1002", ((IOperator)engine.getAppData().getValue("operator")).getOperatorCode());

        key("logoff", "");
        waitFor("LoggedOff");
        assertNull(engine.getAppData().getValue("operator"));

        ((uk.co.calvanex.beanstore.posbase.IKeyboardMSR)engine.getSupportObject("KeyboardMSR"))
            .processMSRString("%B6330000000001002^CASHIER/COLIN^2912?;6330000000001002=29121010000000?");
        key("Enter", "5678");
        waitFor("Sale");
        assertEquals("1002", ((IOperator)engine.getAppData().getValue("operator")).getOperatorCode());
    }

    @Test
    public void j22_sellsTotalsPaysCashAndPosts() throws Exception
    {
        int before = posted.size();
        LightWeightTouchscreenEJ ej = (LightWeightTouchscreenEJ)engine.getSupportObject("EJ");
        key("Enter", "999");           // no PLU, SKU or item: refused with its message
        key("Enter", "");
        key("quantity", "12");         // more than the limit of 9: refused
        key("Enter", "");
        key("Enter", "1");             // PLU 1, milk 0.95
        key("Enter", "10002");         // no such PLU: the SKU, bread 1.25
        key("quantity", "2");
        key("Enter", "3");             // 2 x washing-up liquid 1.99
        settle();
        assertEquals(3, ej.getDataLines().size());
        key("total", "");
        waitFor("Tender");
        uk.co.calvanex.util.LocalDate trading = (uk.co.calvanex.util.LocalDate)engine.getAppData().getValue("currTradingDate");
        assertEquals(trading.add(28), engine.getTransaction().getValue("refundLimitDate"));
        key("Enter", "1000");          // 10.00 cash: change 3.82
        waitFor("Sale");
        settle();
        assertTrue(posted.size() > before);
        String receipt = new String(Files.readAllBytes(new File(dir, "devices/receipt.txt").toPath()));
        assertTrue(receipt, receipt.indexOf("3.82") > 0);
    }

    @Test
    public void j23_queuesWhileServerDownAndSendsWhenBack() throws Exception
    {
        server.stop(0);
        int before = posted.size();
        key("Enter", "1");
        key("total", "");
        key("Enter", "");              // exact cash
        waitFor("Sale");
        settle();
        assertEquals(1, engine.getPoster().queued().length);
        start18401();
        assertEquals(1, engine.getPoster().flush());
        assertEquals(before + 1, posted.size());
    }

    @Test
    public void j24_logsOff() throws Exception
    {
        key("logoff", "");
        waitFor("LoggedOff");
        assertNull(engine.getAppData().getValue("operator"));
    }
}
