/*
 * Runs an in-JVM top-up simulator host and the e-top-up servlet in embedded Jetty, which forwards
 * to it. The till is pointed at the servlet through a system property. The tests build their own
 * form panel with the names the till looks up and queue its OK input, so no screen is needed.
 * Tests run in name order because the second relies on the card details the first left on the
 * sale: "mistyped…" sorts before "topUp…".
 */
package uk.co.calvanex.beanstore.etopup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static uk.co.calvanex.system.engine.TillDriver.engine;

import java.net.InetSocketAddress;
import java.util.Vector;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.cytelin.ui.base.VPanel;
import com.cytelin.ui.controls.VTextInputField;

import uk.co.calvanex.beanstore.cardTenderSupport.CardDetails;
import uk.co.calvanex.system.engine.TillDriver;

/**
 * J35 keyed e-top-up: the details form's OK (panel "KeyedETopUp") makes the card details of
 * the transaction from the keyed number and expiry; a mistyped number (check digit) is refused.
 * J36: the top-up is sent through the e-top-up servlet (Jetty, port 24180) to the Alphyra
 * simulator (port 24175), which approves 10.00 and declines 4.99.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class KeyedETopUpTest
{
    /**
     * Held so that stop can shut the servlet down after the till.
     */
    private static Server jetty;

    @BeforeClass
    public static void start() throws Exception
    {
        // Set before the till starts; the second test changes it between requests, so the till
        // must read it when it sends.
        System.setProperty("beanstore.etopup.url", "http://127.0.0.1:24180/BeanstoreServer/eTopUpServlet");
        // The simulator's main serves until the JVM ends, so it runs on a daemon thread that does
        // not keep the test run alive.
        Thread simulator = new Thread(() -> uk.co.calvanex.beanstore.etopup.alphyra.AlphyraSimulator.main(new String[] { "24175" }));
        simulator.setDaemon(true);
        simulator.start();
        jetty = new Server(new InetSocketAddress("127.0.0.1", 24180));
        ServletContextHandler context = new ServletContextHandler();
        context.setContextPath("/BeanstoreServer");
        ServletHolder servlet = new ServletHolder(new ETopUpServlet());
        // The servlet's "hosts" init parameter points it at the simulator's port.
        servlet.setInitParameter("hosts", "localhost:24175");
        context.addServlet(servlet, "/eTopUpServlet");
        jetty.setHandler(context);
        jetty.start();
        // The till is started last, once the servlet and the simulator are listening.
        TillDriver.start("keyedetopup", 18803);
    }

    @AfterClass
    public static void stop() throws Exception
    {
        TillDriver.stop();
        jetty.stop();
    }

    /**
     * Every entry here is an Enter with text, followed by a 200 ms pause for the engine.
     */
    private static void key(String text) throws InterruptedException
    {
        TillDriver.key("Enter", text);
        Thread.sleep(200);
    }

    @Test
    public void mistypedCardRefusedThenDetailsKept() throws Exception
    {
        // Logs on with operator and password, then keys item 1 so there is a sale to hold the card
        // details.
        key("1002");
        key("5678");
        key("1");
        // A panel named "KeyedETopUp" with fields "panEntry" and "expDateEntry"; queueInput hands
        // its OK to the engine, which reads the fields by these names.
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
        // The refused number leaves no CardDetails on the transaction.
        assertNull(engine.getTransaction().getValue("CardDetails"));
        pan.setText("4000000000000002");
        expiry.setText("1329");        // no such month: refused too
        form.queueInput("OK", "");
        Thread.sleep(400);
        key("");
        assertNull(engine.getTransaction().getValue("CardDetails"));
        expiry.setText("1229");
        form.queueInput("OK", "");
        Thread.sleep(400);
        // Only valid details store both CardDetails and the saved top-up data, and the till
        // returns to Sale.
        assertEquals(CardDetails.class, engine.getTransaction().getValue("CardDetails").getClass());
        assertNotNull(engine.getTransaction().getValue("ETopUpSavedData"));
        assertEquals("Sale", engine.getCurrentState().getName());
    }

    /** The top-up lines of the sale. */
    private static Vector topUps()
    {
        Vector found = new Vector();
        Vector lines = ((uk.co.calvanex.beanstore.tranbase.ITransactionBase)engine.getTransaction()).getItemLines(false);
        for (int i = 0; i < lines.size(); i++)
            if (lines.elementAt(i) instanceof ETopUpItem)
                found.addElement(lines.elementAt(i));
        return found;
    }

    /** Keys the card in a form "KeyedETopUp" and presses its OK; the form. */
    private static VPanel keyCard() throws InterruptedException
    {
        // Same form as the first test, with the valid number and expiry; the 1500 ms sleep covers
        // the round trip through the servlet to the simulator.
        VPanel form = new VPanel();
        form.setName("KeyedETopUp");
        VTextInputField pan = new VTextInputField();
        pan.setName("panEntry");
        VTextInputField expiry = new VTextInputField();
        expiry.setName("expDateEntry");
        form.add(pan);
        form.add(expiry);
        pan.setText("4000000000000002");
        expiry.setText("1229");
        form.queueInput("OK", "");
        Thread.sleep(1500);
        return form;
    }

    @Test
    public void topUpFailedDeclinedThenSoldThroughTheServlet() throws Exception
    {
        // the card keyed before is on the sale; the server does not answer: no top-up, the card must be keyed again
        System.setProperty("beanstore.etopup.url", "http://127.0.0.1:24189/BeanstoreServer/eTopUpServlet");
        // Nothing is started on port 24189, so the request fails; the URL is restored only after
        // the failure message is answered.
        TillDriver.key("etopup", "9010");
        Thread.sleep(1000);
        key("");                       // the message answered
        System.setProperty("beanstore.etopup.url", "http://127.0.0.1:24180/BeanstoreServer/eTopUpServlet");
        // The failed send adds no top-up line and drops the card details, so the next top-up must
        // have the card keyed again.
        assertEquals(0, topUps().size());
        assertNull(engine.getTransaction().getValue("CardDetails"));
        // without a card the form is shown (state ETopUp); its OK sends the request: the host declines 4.99
        TillDriver.key("etopup", "9499");
        Thread.sleep(600);
        // With no card on the sale the till waits in ETopUp for the form; its OK then sends the
        // request.
        assertEquals("ETopUp", engine.getCurrentState().getName());
        keyCard();
        key("");
        assertEquals("Sale", engine.getCurrentState().getName());
        assertEquals(0, topUps().size());
        // and approves 10.00
        TillDriver.key("etopup", "9010");
        Thread.sleep(600);
        // The returned form is kept so the test can see the till empty its number field after
        // approval.
        VTextInputField pan = (VTextInputField)keyCard().getComponentByName("panEntry");
        assertEquals("Sale", engine.getCurrentState().getName());
        assertEquals(1, topUps().size());
        ETopUpItem line = (ETopUpItem)topUps().elementAt(0);
        assertEquals(0, line.getResponseCode());
        // The approved line holds the 10.00 value, the confirmed flag and the keyed card number,
        // and the number field is then cleared.
        assertEquals("10.00 true 4000000000000002", line.getValue() + " " + line.getETopUpConfirmed() + " " + line.getETopUpCardDetails().getCardNumber());
        assertNotNull(line.getETopUpTransactionId());
        assertEquals("", pan.getText());
    }
}
