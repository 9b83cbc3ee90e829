package uk.co.calvanex.beanstore.etopup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.cytelin.ui.base.VPanel;
import com.cytelin.ui.controls.VTextInputField;

import uk.co.calvanex.beanstore.cardTenderSupport.CardDetails;
import uk.co.calvanex.system.engine.Input;
import uk.co.calvanex.system.engine.PosEngine;
import uk.co.calvanex.system.engine.PosMain;
import uk.co.calvanex.system.util.InputQueue;

/**
 * J35 keyed e-top-up: the details form's OK (panel "KeyedETopUp") makes the card details of
 * the transaction from the keyed number and expiry; a mistyped number (check digit) is refused.
 */
public class KeyedETopUpTest
{
    private static PosEngine engine;

    @BeforeClass
    public static void start() throws Exception
    {
        String dir = Files.createTempDirectory("etopup").toString();
        System.setProperty("beanstore.till.database.url", "jdbc:h2:mem:keyedetopup;DB_CLOSE_DELAY=-1");
        System.setProperty("till.device.dir", dir + "/devices");
        System.setProperty("till.offline.dir", dir + "/offline");
        System.setProperty("beanstore.server.url", "http://127.0.0.1:18803/txn");
        engine = PosMain.start("main.state", !java.awt.GraphicsEnvironment.isHeadless());
    }

    @AfterClass
    public static void stop()
    {
        engine.getStateManager().stop();
    }

    private static void key(String text) throws InterruptedException
    {
        InputQueue.queueKeyInput(new Input("Keyboard.Enter", text, true, true));
        Thread.sleep(200);
    }

    @Test
    public void mistypedCardRefusedThenDetailsKept() throws Exception
    {
        key("1002");
        key("5678");
        key("1");
        VPanel form = new VPanel();
        form.setName("KeyedETopUp");
        VTextInputField pan = new VTextInputField();
        pan.setName("panEntry");
        VTextInputField expiry = new VTextInputField();
        expiry.setName("expDateEntry");
        form.add(pan);
        form.add(expiry);
        pan.setText("4000000000000003");
        expiry.setText("1229");
        form.queueInput("OK", "");
        Thread.sleep(400);
        key("");                       // the message answered
        assertNull(engine.getTransaction().getValue("CardDetails"));
        pan.setText("4000000000000002");
        form.queueInput("OK", "");
        Thread.sleep(400);
        assertEquals(CardDetails.class, engine.getTransaction().getValue("CardDetails").getClass());
        assertNotNull(engine.getTransaction().getValue("ETopUpSavedData"));
        assertEquals("Sale", engine.getCurrentState().getName());
    }
}
