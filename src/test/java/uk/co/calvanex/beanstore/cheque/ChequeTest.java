package uk.co.calvanex.beanstore.cheque;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import uk.co.calvanex.system.engine.Input;
import uk.co.calvanex.system.engine.PosEngine;
import uk.co.calvanex.system.engine.PosMain;
import uk.co.calvanex.system.util.InputQueue;

/**
 * J23 cheque tender as the cashier keys it (Home): an expired guarantee card is refused, a
 * valid one pays once the cashier confirms the signature.
 */
public class ChequeTest
{
    private static PosEngine engine;
    private static File dir;

    @BeforeClass
    public static void start() throws Exception
    {
        dir = Files.createTempDirectory("cheque").toFile();
        System.setProperty("beanstore.till.database.url", "jdbc:h2:mem:cheque;DB_CLOSE_DELAY=-1");
        System.setProperty("till.device.dir", dir + "/devices");
        System.setProperty("till.offline.dir", dir + "/offline");
        System.setProperty("beanstore.server.url", "http://127.0.0.1:18802/txn");
        engine = PosMain.start("main.state", !java.awt.GraphicsEnvironment.isHeadless());
    }

    @AfterClass
    public static void stop()
    {
        engine.getStateManager().stop();
    }

    private static void key(String name, String text) throws InterruptedException
    {
        InputQueue.queueKeyInput(new Input("Keyboard." + name, text, true, true));
        Thread.sleep(150);
    }

    private static void waitFor(String state) throws InterruptedException
    {
        for (int i = 0; i < 100 && !state.equals(engine.getCurrentState().getName()); i++)
            Thread.sleep(50);
        assertEquals(state, engine.getCurrentState().getName());
    }

    @Test
    public void expiredCardRefusedThenChequeTaken() throws Exception
    {
        key("Enter", "1002");
        key("Enter", "5678");
        waitFor("Sale");
        key("Enter", "3");             // washing-up liquid 1.99
        key("total", "");
        waitFor("Tender");
        key("cheque", "");
        key("Enter", "123456");
        key("Enter", "0120");          // expired January 2020: refused
        key("Enter", "");              // the message answered
        Thread.sleep(300);
        assertEquals("Tender", engine.getCurrentState().getName());
        key("cheque", "");
        key("Enter", "123456");
        key("Enter", "1299");
        key("Enter", "");              // signature matches: Yes
        waitFor("Sale");
        String receipt = new String(Files.readAllBytes(new File(dir, "devices/receipt.txt").toPath()));
        assertTrue(receipt, receipt.indexOf("Cheque") > 0);
    }
}
