package uk.co.calvanex.beanstore.ej;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import uk.co.calvanex.beanstore.controls.LightWeightTouchscreenEJ;
import uk.co.calvanex.beanstore.tranbase.TransLineSale;
import uk.co.calvanex.system.engine.Input;
import uk.co.calvanex.system.engine.PosEngine;
import uk.co.calvanex.system.engine.PosMain;
import uk.co.calvanex.system.util.InputQueue;

/**
 * J25: the line selected in the touch-screen EJ voided from the Delete key (nothing selected:
 * refused with its message), and End setting the configured reason on the line a selected void
 * line voided. The central server is a listener on port 18851.
 */
public class VoidSelectedItemTest
{
    private static PosEngine engine;
    private static HttpServer server;

    @BeforeClass
    public static void start() throws Exception
    {
        File dir = Files.createTempDirectory("voidselected").toFile();
        System.setProperty("beanstore.till.database.url", "jdbc:h2:mem:voidselected;DB_CLOSE_DELAY=-1");
        System.setProperty("till.device.dir", dir + "/devices");
        System.setProperty("till.offline.dir", dir + "/offline");
        System.setProperty("beanstore.server.url", "http://127.0.0.1:18851/txn");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18851), 0);
        server.createContext("/txn", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(new java.util.zip.GZIPOutputStream(exchange.getResponseBody()));
            out.writeObject("OK");
            out.close();
        });
        server.start();
        engine = PosMain.start("main.state", !java.awt.GraphicsEnvironment.isHeadless());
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

    @Test
    public void voidsTheSelectedLineAndSetsItsReason() throws Exception
    {
        waitFor("LoggedOff");
        key("Enter", "1002");
        key("Enter", "5678");
        waitFor("Sale");
        key("Enter", "1");
        key("Enter", "2");
        Thread.sleep(600);
        LightWeightTouchscreenEJ ej = (LightWeightTouchscreenEJ)engine.getSupportObject("EJ");
        
        key("voidselected", "");       // nothing selected: refused
        key("Enter", "");              // the message answered
        Thread.sleep(600);
        assertEquals(2, ej.getDataLines().size());

        TransLineSale first = (TransLineSale)ej.getDataLines().elementAt(0);
        ej.setSelectedLine(first);
        java.awt.EventQueue.invokeAndWait(() -> { });
        key("voidselected", "");
        Thread.sleep(600);
        assertTrue(first.getVoided());
        assertEquals(3, ej.getDataLines().size());
        ej.setSelectedLine(ej.getDataLines().elementAt(2));
        java.awt.EventQueue.invokeAndWait(() -> { });       // the void line: End sets reason 01 on the line it voided
        key("voidreason", "");
        Thread.sleep(600);
        assertEquals("01", first.getReason().getReasonCode());
        key("total", "");
        waitFor("Tender");
        key("Enter", "");
        waitFor("Sale");
    }
}
