package uk.co.calvanex.beanstore.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import uk.co.calvanex.beanstore.common.ISessionLookup;
import uk.co.calvanex.stub.device.CashDrawerStandIn;
import uk.co.calvanex.system.data.Database;
import uk.co.calvanex.system.data.LookupFactory;
import uk.co.calvanex.system.engine.Input;
import uk.co.calvanex.system.engine.PosEngine;
import uk.co.calvanex.system.engine.PosMain;
import uk.co.calvanex.system.util.InputQueue;

/**
 * The cash office as a cashier runs it from the till's keys (J27, J30): a cash session opened
 * with the drawer, open sessions counted, a no-sale with a supervisor, a receipt printer that
 * runs out of paper (OK pressed before the roll is changed, then again after it), the survey
 * code and the drawer pull report. The central server is a listener on port 18601.
 */
public class CashOfficeTest
{
    private static PosEngine engine;
    private static HttpServer server;
    private static int posts;
    private static File dir;

    @BeforeClass
    public static void start() throws Exception
    {
        dir = Files.createTempDirectory("cashoffice").toFile();
        System.setProperty("beanstore.till.database.url", "jdbc:h2:mem:cashoffice;DB_CLOSE_DELAY=-1");
        System.setProperty("till.device.dir", dir + "/devices");
        System.setProperty("till.offline.dir", dir + "/offline");
        System.setProperty("beanstore.server.url", "http://127.0.0.1:18601/txn");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18601), 0);
        server.createContext("/txn", exchange -> {
            posts++;
            exchange.sendResponseHeaders(200, 0);
            java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(new java.util.zip.GZIPOutputStream(exchange.getResponseBody()));
            out.writeObject("OK");
            out.close();
        });
        server.start();
        engine = PosMain.start("main.state", false);
        // a database made earlier in this JVM by another till test has not had the flows' data
        Database db = LookupFactory.database();
        if (db.columns("SESSIONSTATUS").isEmpty())
            db.getConnection().createStatement().execute("RUNSCRIPT FROM 'classpath:/schema/till-flows.sql'");
        ((CashDrawerStandIn)engine.getSupportObject("CashDrawer")).setCloseAfter(300);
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

    private static String receipt() throws Exception
    {
        File f = new File(dir, "devices/receipt.txt");
        return f.exists() ? new String(Files.readAllBytes(f.toPath())) : "";
    }

    private static void sell(String plu) throws Exception
    {
        key("Enter", plu);
        key("total", "");
        waitFor("Tender");
        key("Enter", "");
        waitFor("Sale");
        Thread.sleep(600);
    }

    @Test
    public void sessionDrawerNoSalePaperOutAndReports() throws Exception
    {
        waitFor("LoggedOff");
        key("Enter", "1002");
        key("Enter", "5678");
        waitFor("Sale");
        ISessionLookup sessions = (ISessionLookup)engine.getSupportObject("SessionLookup");
        assertEquals(3, sessions.fetchEqual(1).getStatus().getStatusCode());

        key("drawer", "");             // the session ended: a new one is opened, then the drawer
        waitFor("DrawerOpen");
        waitFor("Sale");               // the drawer is shut
        assertEquals(1, sessions.fetchEqual(1).getStatus().getStatusCode());
        key("drawer", "");             // the open session is kept
        waitFor("DrawerOpen");
        waitFor("Sale");
        assertEquals(1, sessions.fetchEqual(1).getStatus().getStatusCode());

        int before = posts;
        key("nosale", "");
        key("Enter", "1001");          // the supervisor allows it
        key("Enter", "01");            // reason: give change
        waitFor("Sale");
        Thread.sleep(600);
        assertEquals(before + 1, posts);

        Files.write(new File(dir, "devices/receipt.paper").toPath(), "empty".getBytes());
        int printed = receipt().length();
        sell("1");
        key("Enter", "");              // OK, but the roll is not changed: the receipt is kept
        Thread.sleep(600);
        assertEquals(printed, receipt().length());
        new File(dir, "devices/receipt.paper").delete();
        sell("2");                     // a new roll: both receipts come out
        String text = receipt().substring(printed);
        assertTrue(text, text.indexOf("Milk") > 0 && text.indexOf("Bread") > text.indexOf("Milk"));
        assertTrue(text, text.indexOf("printed again after a paper change") > 0);
        assertTrue(text, text.indexOf("survey.example") > 0);

        key("pullreport", "");
        Thread.sleep(600);
        assertTrue(receipt().indexOf("DRAWER PULL REPORT") > 0);
        key("logoff", "");
        waitFor("LoggedOff");
    }
}
