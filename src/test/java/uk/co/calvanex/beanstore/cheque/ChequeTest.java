package uk.co.calvanex.beanstore.cheque;

import static org.junit.Assert.assertEquals;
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
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import uk.co.calvanex.beanstore.server.TxnAddressData;
import uk.co.calvanex.beanstore.server.TxnCustomerData;
import uk.co.calvanex.beanstore.server.TxnMediaData;
import uk.co.calvanex.system.common.ClientHTTPServerData;
import uk.co.calvanex.system.engine.Input;
import uk.co.calvanex.system.engine.PosEngine;
import uk.co.calvanex.system.engine.PosMain;
import uk.co.calvanex.system.util.InputQueue;

/**
 * J23 cheque tenders as the cashier keys them: the guaranteed cheque (Home: an expired card is
 * refused, a valid one pays once the signature is confirmed) and the personal cheque (Pause: an
 * unknown customer is refused, a known one's name and home address are posted with the sale).
 */
public class ChequeTest
{
    private static PosEngine engine;
    private static File dir;
    private static HttpServer server;
    private static Vector posted = new Vector();

    @BeforeClass
    public static void start() throws Exception
    {
        dir = Files.createTempDirectory("cheque").toFile();
        System.setProperty("beanstore.till.database.url", "jdbc:h2:mem:cheque;DB_CLOSE_DELAY=-1");
        System.setProperty("till.device.dir", dir + "/devices");
        System.setProperty("till.offline.dir", dir + "/offline");
        System.setProperty("beanstore.server.url", "http://127.0.0.1:22802/txn");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 22802), 0);
        server.createContext("/txn", exchange -> {
            try
            {
                posted.addElement(((ClientHTTPServerData)new ObjectInputStream(new GZIPInputStream(exchange.getRequestBody())).readObject()).vector);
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
        engine = PosMain.start("main.state", !java.awt.GraphicsEnvironment.isHeadless());
    }

    @AfterClass
    public static void stop()
    {
        engine.getStateManager().stop();
        server.stop(0);
        try
        {
            Files.walk(dir.toPath()).sorted(java.util.Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
        catch (java.io.IOException e)
        {
        }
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

    private static void saleOfTwoItems() throws InterruptedException
    {
        if (engine.getCurrentState().getName().equals("LoggedOff"))
        {
            key("Enter", "1002");
            key("Enter", "5678");
        }
        waitFor("Sale");
        key("Enter", "3");             // washing-up liquid 1.99
        key("Enter", "2");
        key("total", "");
        waitFor("Tender");
    }

    private static Object row(Class type) throws InterruptedException
    {
        for (int i = 0; i < 60 && posted.isEmpty(); i++)
            Thread.sleep(50);
        Vector rows = (Vector)posted.lastElement();
        for (int i = 0; i < rows.size(); i++)
            if (type.isInstance(rows.elementAt(i)))
                return rows.elementAt(i);
        return null;
    }

    @Test
    public void expiredCardRefusedThenChequeTaken() throws Exception
    {
        saleOfTwoItems();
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

    @Test
    public void personalChequesTakeTheCustomersNameAndAddress() throws Exception
    {
        saleOfTwoItems();
        posted.clear();
        key("personalchequepart", "0");   // a cheque for nothing: refused
        key("Enter", "");
        key("personalchequepart", "200");
        key("Enter", "999");           // no such customer: the cheque is refused
        key("Enter", "");              // the message answered
        Thread.sleep(300);
        assertEquals("Tender", engine.getCurrentState().getName());
        key("personalchequepart", "200");
        key("Enter", "501");
        key("Enter", "");              // print the cheque: Yes
        key("Enter", "");              // the cheque is in, face up
        key("Enter", "");              // and face down for the endorsement
        Thread.sleep(300);
        assertEquals("1.24 still to pay", "Tender", engine.getCurrentState().getName());
        key("personalcheque", "");     // the rest: the customer is taken already
        key("Enter", "");
        key("Enter", "");
        key("Enter", "");
        waitFor("Sale");
        String slip = new String(Files.readAllBytes(new File(dir, "devices/slip.txt").toPath()));
        assertTrue(slip, slip.indexOf("PERSONAL CHEQUE       2.00") >= 0 && slip.indexOf("PERSONAL CHEQUE       1.24") >= 0);
        TxnCustomerData customer = (TxnCustomerData)row(TxnCustomerData.class);
        assertEquals("501 Smith", customer.customerCode + " " + customer.lastName);
        assertEquals("the home address, not the delivery one", "AN1 2BC", ((TxnAddressData)row(TxnAddressData.class)).postCode);
        Vector rows = (Vector)posted.lastElement();
        int cheques = 0;
        for (int i = 0; i < rows.size(); i++)
            cheques += rows.elementAt(i) instanceof TxnMediaData ? 1 : 0;
        assertEquals(2, cheques);
    }
}
